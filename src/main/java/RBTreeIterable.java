import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * This class extends the red black tree data structure
 * by implementing the IterableSortedCollection interface. It implementsthe
 * functionality of an in-order iterator and allows a subrange of elements to
 * be iterated over by using the minimum and maximum fields of the
 * interface.
 */
public class RBTreeIterable<T extends Comparable<T>> extends RedBlackTree<T>
    implements IterableSortedCollection<T> {
    // create fields for minimum and maximum iteration values
    Comparable<T> iteratorMin = null;
    /**
     * A null bound leaves that side of the range open. Both bounds are inclusive, because only
     * values comparing strictly below min or above max are skipped.
     */
    Comparable<T> iteratorMax = null;

    /**
     * Sets the minimum value to start the iteration at.
     * @param min the minimum value to start the iteration at.
     */
    @Override
    public void setIteratorMin(Comparable<T> min) { iteratorMin = min;}

    /**
     * Sets the maximum value to end the iteration at.
     * @param max the maximum value to end the iteration at.
     */
    @Override
    public void setIteratorMax(Comparable<T> max) { iteratorMax = max;}

    /**
     * To use the RBTreeIterable({@code tree1}) in a for-each loop like this: 
     *      for (T item : tree1) { ... }
     * The Iterable interface is needed because the for-each loop expects every data structure to have an iterator() method.
     * @return iterator for the tree
     */
    @Override
    public java.util.Iterator<T> iterator() {
        // The bounds are copied into the iterator here, so later setter calls affect only
        // iterators created afterwards. An empty tree has a null root, which gives an iterator
        // with no entries.
        return new TreeIterator<T>(this.root, iteratorMin, iteratorMax);
    }

    /**
     * In-order iterator over the tree that only visits values between the
     * optional minimum and maximum bounds.
     * Implement the HasNext and Next method.
     */
    protected static class TreeIterator<R extends Comparable<R>>
        implements java.util.Iterator<R> {
        // define base variables with generics
        Comparable<R> min = null;
        Comparable<R> max = null;
        java.util.Stack<BinaryNode<R>> stack = null; 
        
        /* Constructor */
        public TreeIterator(BinaryNode<R> node, Comparable<R> min, Comparable<R> max) {
            // The bounds must be assigned before updateStack runs, since it filters with them.
            this.min = min;
            this.max = max;
            stack = new java.util.Stack<BinaryNode<R>>();
            updateStack(node);
        }

        /**
         * Update a stack with in-order predecessors of a given node.
         * This method pushes the given node and all of its in-order predecessors on a stack 
         * until reaching a null child node.
         * @param node the node to update the stack
         */
        private void updateStack(BinaryNode<R> node) {
            // Invariant: the stack holds only in-range nodes, and its top is always the smallest
            // value not yet returned. Recursion depth is at most the tree height.
            if (node == null) {
                return;
            } else if (min != null && min.compareTo(node.getData()) > 0) {
                // node is smaller than the MIN, so only its right subtree can be in range
                updateStack(node.getRight());
            } else if (max != null && max.compareTo(node.getData()) < 0) {
                // node is larger than the MAX, so only its left subtree can be in range
                updateStack(node.getLeft());
            } else {
                // if neither of the above conditions fit, then pass through the predecessors
                stack.push(node);
                // Only this node has been checked against the range. Its left descendants are
                // filtered by the recursive call, so values below min are never pushed.
                updateStack(node.getLeft());
            }
        }
        
        /**
         * true to indicate that there are entries remaining to be
         * iterated over, false to indicate that iteration is complete.
         */
        @Override
        public boolean hasNext() {
            return !stack.isEmpty();
        }
        
        /**
         * returns the key data field of the next node in the stack
         * until we pop the stack empty
         * @throws NoSuchElementException if the iterator has no entries remaining
         */
        @Override
        public R next() {
          // Calling next after the last value throws instead of returning null.
          if (this.hasNext() == false) {
            throw new java.util.NoSuchElementException(
                "No mores nodes with values smaller than or equal to maximum.");
          } else {
             // The popped node's right subtree holds the next larger values. Pushing that
             // subtree's in-range left path keeps the invariant. Nodes above max are never pushed,
             // so iteration ends once the stack empties.
             BinaryNode<R> node = stack.pop();
             // retrieve key data pointed to by node
             R result = node.getData();
             // update the stack with the next entires
             updateStack(node.getRight());
             return result;
          }
        }
    }
    
    /**
     * Test minimum and null maximum
     * using a tree of 6 values.
     */
    @Test
    public void testMinimumAndNullMaximum() {
        RBTreeIterable<Integer> tree = new RBTreeIterable<Integer>();

        tree.insert(5);
        tree.insert(10);
        tree.insert(15);
        // The duplicate 15 must come back twice, and a value equal to the minimum is included.
        tree.insert(15);
        tree.insert(20);
        tree.insert(25);

        tree.setIteratorMin(15);
        tree.setIteratorMax(null);

        //10 and 5 are smaller than the minimum 15, so yields 15, 15, 20, 25
        java.util.Iterator<Integer> iterator = tree.iterator();
        Assertions.assertTrue(iterator.hasNext());
        Assertions.assertEquals(15, iterator.next());
        Assertions.assertEquals(15, iterator.next());
        Assertions.assertEquals(20, iterator.next());
        Assertions.assertEquals(25, iterator.next());
        Assertions.assertFalse(iterator.hasNext());
    }
    
    /**
     * Test maximum and null minimum
     * using a tree of 4 values.
     */
    @Test
    public void testMaximumAndNullMinimum() {
        RBTreeIterable<String> tree = new RBTreeIterable<String>();

        tree.insert("cs300");
        tree.insert("cs400");
        tree.insert("cs500");
        tree.insert("dummy class");

        tree.setIteratorMin(null);
        // Strings compare character by character, so "dummy class" sorts after "cs500" and is
        // excluded, while "cs500" itself is kept.
        tree.setIteratorMax("cs500");

        //yields cs300, cs400, cs500; dummy class is above the maximum
        java.util.Iterator<String> iterator = tree.iterator();
        Assertions.assertTrue(iterator.hasNext());
        Assertions.assertEquals("cs300", iterator.next());
        Assertions.assertEquals("cs400", iterator.next());
        Assertions.assertEquals("cs500", iterator.next());
        Assertions.assertFalse(iterator.hasNext());
    }
    
    /**
     * Test minimum and maximum
     * using a tree of 10 values.
     */
    @Test
    public void testMinimumAndMaximum() {
        RBTreeIterable<Integer> tree = new RBTreeIterable<Integer>();

        tree.insert(1);
        tree.insert(2);
        tree.insert(3);
        tree.insert(4);
        tree.insert(5);
        tree.insert(6);
        tree.insert(7);
        tree.insert(8);
        tree.insert(9);
        tree.insert(10);

        // Values fall outside the range on both sides, so this test checks the filtering at each
        // end.
        tree.setIteratorMin(3);
        tree.setIteratorMax(6);

        //yields 3, 4, 5, 6
        java.util.Iterator<Integer> iterator = tree.iterator();
        Assertions.assertTrue(iterator.hasNext());
        Assertions.assertEquals(3, iterator.next());
        Assertions.assertEquals(4, iterator.next());
        Assertions.assertEquals(5, iterator.next());
        Assertions.assertEquals(6, iterator.next());
        Assertions.assertFalse(iterator.hasNext());
    }

    /**
     * Test that inserts keep the tree balanced: an ascending run is rotated and
     * recoloured instead of left as a chain, a node on the inner side is rotated
     * up twice, and duplicates moved by rotations still come back in order.
     */
    @Test
    public void testInsertKeepsBalance() {
        RBTreeIterable<Integer> tree = new RBTreeIterable<Integer>();
        for (int i = 1; i <= 7; i++) {
            tree.insert(i);
        }
        // yields 2 at the root, 4 right of it, then 3 and 6 below 4
        Assertions.assertEquals(2, tree.root.getData());
        Assertions.assertEquals(4, tree.root.getRight().getData());
        Assertions.assertEquals(3, tree.root.getRight().getLeft().getData());
        Assertions.assertEquals(6, tree.root.getRight().getRight().getData());

        RBTreeIterable<Integer> zigZag = new RBTreeIterable<Integer>();
        zigZag.insert(3);
        zigZag.insert(1);
        zigZag.insert(2);
        Assertions.assertEquals(2, zigZag.root.getData());

        RBTreeIterable<Integer> duplicates = new RBTreeIterable<Integer>();
        java.util.List<Integer> values = java.util.List.of(4, 4, 2, 4, 6, 2, 4, 6, 4);
        for (int value : values) {
            duplicates.insert(value);
        }
        java.util.List<Integer> inOrder = new java.util.ArrayList<Integer>();
        duplicates.forEach(inOrder::add);
        Assertions.assertEquals(java.util.List.of(2, 2, 4, 4, 4, 4, 4, 6, 6), inOrder);
    }
}
