/**
 * A red-black tree: every insert adds a red node, then repairs a red node under a red parent by
 * recolouring and by BSTRotation's rotate, and the root ends black.
 */
public class RedBlackTree<T extends Comparable<T>> extends BSTRotation<T> {

    /**
     * A node that keeps its colour; new nodes are red.
     */
    protected static class RBTNode<T> extends BinaryNode<T> {
        public boolean isBlack = false;

        public RBTNode(T data) { super(data); }
    }

    @Override
    public void insert(T data) {
        RBTNode<T> node = new RBTNode<>(data);
        insertNode(node);
        ensureRedProperty(node);
        ((RBTNode<T>) root).isBlack = true;
    }

    /**
     * Repairs the tree when the red node has a red parent.
     * @param node a red node
     */
    protected void ensureRedProperty(RBTNode<T> node) {
        RBTNode<T> parent = (RBTNode<T>) node.getUp();
        if (parent == null || parent.isBlack) {
            return;
        }
        // A red parent is never the root, so the grandparent exists.
        RBTNode<T> grandparent = (RBTNode<T>) parent.getUp();
        boolean parentIsLeft = parent == grandparent.getLeft();
        RBTNode<T> aunt = (RBTNode<T>) (parentIsLeft ? grandparent.getRight() : grandparent.getLeft());

        if (aunt != null && !aunt.isBlack) {
            // Red aunt: push the grandparent's black down one level and repair above it.
            parent.isBlack = true;
            aunt.isBlack = true;
            grandparent.isBlack = false;
            ensureRedProperty(grandparent);
            return;
        }
        // Black aunt: a node on the inner side is first rotated up over its parent.
        if ((node == parent.getLeft()) != parentIsLeft) {
            rotate(node, parent);
            parent = node;
        }
        rotate(parent, grandparent);
        parent.isBlack = true;
        grandparent.isBlack = false;
    }
}
