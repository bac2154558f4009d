/**
 * This class extends the BinarySearchTree class. In addition, it includes a
 * rotate method that performs a single left or right rotation.
 * 
 */
public class BSTRotation<T extends Comparable<T>> extends BinarySearchTree<T> {

    /**
     * Perform a rotation between a specified pair of adjacent nodes.
     * 
     * The child node is moved up to take the place of the parent node. If the
     * child is the parent's left child (its data is not greater than the parent's
     * data), a right rotation is performed; otherwise a left rotation is performed.
     * 
     * @param child  The node that will become the parent after the rotation.
     * @param parent The current parent of child, which becomes its child.
     **/
    protected void rotate(BinaryNode<T> child, BinaryNode<T> parent) {
        // The child's two subtrees and the parent's own parent are saved before any links change,
        // because the rotation overwrites the child's side link and the parent's up link.
        BinaryNode leftBST = child.getLeft();
        BinaryNode rightBST = child.getRight();
        // This is null when parent is the root; the root check runs first in both branches, so
        // null is then only passed to setUp, which leaves child without a parent.
        BinaryNode newTop = parent.getUp();

        // Right rotation
        if (child.getData().compareTo(parent.getData()) <= 0) {
            // Put the child where the parent was
            if (parent.equals(root))
                root = child;
            else if (parent.equals(newTop.getLeft()))
                newTop.setLeft(child);
            else
                newTop.setRight(child);

            // The parent becomes the right child and takes over the child's right subtree
            child.setRight(parent);
            // The child's right subtree holds keys between child and parent, so it moves under the
            // parent's left side to keep search order. For example, rotating 3 up over 5 gives the
            // 4 node to 5 as its left child.
            parent.setLeft(rightBST);
            // An empty subtree has no up link to repair.
            if (rightBST != null)
                rightBST.setUp(parent);
            // Up links are reset after the child links so both directions agree: parent now hangs
            // below child, and child takes parent's old parent.
            parent.setUp(child);
            child.setUp(newTop);
        }
        // Left rotation
        else {
            // Put the child where the parent was
            if (parent.equals(root))
                root = child;
            else if (parent.equals(newTop.getLeft()))
                newTop.setLeft(child);
            else
                newTop.setRight(child);

            // The parent becomes the left child and takes over the child's left subtree
            child.setLeft(parent);
            // This mirrors the right rotation. The child's left subtree holds keys between parent
            // and child and becomes the parent's right subtree. For example, rotating 5 back up
            // over 3 gives the 4 node to 3 as its right child.
            parent.setRight(leftBST);
            if (leftBST != null)
                leftBST.setUp(parent);
            parent.setUp(child);
            // If parent was the root, newTop is null and child becomes the parentless root.
            child.setUp(newTop);
        }
    }

    /**
     * Checks the tree after the first rotation: the 3 node should be on top with
     * the 2 node as its left child and the 5 node as its right child, which in
     * turn has the 4 and 6 nodes as children.
     * 
     * @return true if the tree was rearranged as expected, otherwise false.
     **/
    public boolean rotationTest1() {
        // Verify that the test case Binary Search Tree is in the correct state after a
        // right rotation is performed. The test method determines if the rearranged
        // tree has the correct data placement.
        if (root.getData().equals(3) &&
                root.getRight().getData().equals(5) &&
                root.getLeft().getData().equals(2) &&
                root.getRight().getRight().getData().equals(6) &&
                root.getRight().getLeft().getData().equals(4))
            return true;
        // Any mismatch among the five checked positions leads here. The equals calls compare
        // against boxed Integer values, so the check fits a tree holding Integer data.
        return false;
    }

    /**
     * Checks the tree after the second rotation: the 5 node should be on top with
     * the 3 node as its left child and the 6 node as its right child, and the 3
     * node should have the 2 and 4 nodes as children.
     * 
     * @return true if the tree was rearranged as expected, otherwise false.
     **/
    public boolean rotationTest2() {
        // Verify that the test case Binary Search Tree is in the correct state after a
        // left rotation is performed. The test method determines if the rearranged
        // tree has the correct data placement.
        if (root.getData().equals(5) &&
                root.getRight().getData().equals(6) &&
                root.getLeft().getData().equals(3) &&
                root.getLeft().getRight().getData().equals(4) &&
                root.getLeft().getLeft().getData().equals(2))
            return true;
        // This shape is reachable only from the tree that the first rotation left behind.
        return false;
    }

    /**
     * Checks the tree after the third rotation: the 5 node should be on top with
     * the 2 node as its left child and the 6 node as its right child, the 3 node
     * as the 2 node's right child, and the 4 node as the 3 node's right child.
     * 
     * @return true if the tree was rearranged as expected, otherwise false.
     **/
    public boolean rotationTest3() {
        // Verify that the test case Binary Search Tree is in the correct state after a
        // series of rotations are performed. The test method determines if the
        // rearranged tree has the correct data placement.
        if (root.getData().equals(5) &&
                root.getRight().getData().equals(6) &&
                root.getLeft().getData().equals(2) &&
                root.getLeft().getRight().getData().equals(3) &&
                root.getLeft().getRight().getRight().getData().equals(4))
            return true;
        // Rotating 2 up over 3 moves 2's empty right subtree to 3's left side and makes 3 the
        // right child of 2. 3 keeps 4 as its right child, which gives the chain 2, 3, 4.
        return false;
    }

    /**
     * Builds a small tree, performs the three test rotations and prints whether
     * all checks passed.
     * 
     * @param args command-line arguments, not used.
     */
    public static void main(String[] args) {
        // This starting value is overwritten at the end by the combined result of the three
        // checks.
        boolean testsPass = true;
        BSTRotation<Integer> myBST = new BSTRotation<>();

        // Construct a Binary Search Tree with the following configuration:
        //
        //     5
        //    / \
        //   3   6
        //  / \
        // 2   4
        myBST.root = new BinaryNode<>(5);
        // Each child link is set together with its up link, because rotate follows up links to
        // find the parent's parent.
        BinaryNode six = new BinaryNode<>(6);
        BinaryNode three = new BinaryNode<>(3);
        BinaryNode two = new BinaryNode<>(2);
        BinaryNode four = new BinaryNode<>(4);
        myBST.root.setRight(six);
        six.setUp(myBST.root);

        myBST.root.setLeft(three);
        three.setUp(myBST.root);

        three.setLeft(two);
        two.setUp(three);

        three.setRight(four);
        four.setUp(three);

        // rotate between the 3 and 5 nodes
        myBST.rotate(myBST.root.getLeft(), myBST.root);
        // Now check the new Binary Search Tree using the rotationTest1() method.
        boolean testRotation1 = myBST.rotationTest1(); // rotationTest1 should pass now.

        // Rotate between the 5 and 3 nodes
        myBST.rotate(myBST.root.getRight(), myBST.root);

        // The tree should now have the 5 node on top with a left child of 3.
        boolean testRotation2 = myBST.rotationTest2(); // rotationTest2 should pass now.

        // rotate between the 2 and 3 nodes
        myBST.rotate(myBST.root.getLeft().getLeft(), myBST.root.getLeft());

        // Now use the rotationTest3() method to check all rotations
        boolean testRotation3 = myBST.rotationTest3(); // rotationTest3 should pass now.

        // Each rotation starts from the tree the previous one left, so an error in an early
        // rotation also makes the later checks fail.
        testsPass = testRotation1 && testRotation2 && testRotation3;
        // Prints true only when every rotation produced its expected shape.
        System.out.println("Testing status: " + testsPass);
    }
}
