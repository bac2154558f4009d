/**
 * A binary search tree. A value that is not greater than a node goes into its left subtree, so
 * duplicates are kept, and every inserted node links up to its parent.
 */
public class BinarySearchTree<T extends Comparable<T>> {
    protected BinaryNode<T> root = null;

    public void insert(T data) {
        insertNode(new BinaryNode<>(data));
    }

    /**
     * Adds newNode as a new leaf in its sorted place.
     * @param newNode a node without children
     */
    protected void insertNode(BinaryNode<T> newNode) {
        if (root == null) {
            root = newNode;
            return;
        }
        BinaryNode<T> parent = root;
        while (true) {
            if (newNode.getData().compareTo(parent.getData()) <= 0) {
                if (parent.getLeft() == null) {
                    parent.setLeft(newNode);
                    break;
                }
                parent = parent.getLeft();
            } else {
                if (parent.getRight() == null) {
                    parent.setRight(newNode);
                    break;
                }
                parent = parent.getRight();
            }
        }
        newNode.setUp(parent);
    }
}
