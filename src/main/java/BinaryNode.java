/**
 * A node of a binary tree: its data, its two children and its parent (up).
 */
public class BinaryNode<T> {
    protected T data;
    protected BinaryNode<T> left = null;
    protected BinaryNode<T> right = null;
    protected BinaryNode<T> up = null;

    public BinaryNode(T data) { this.data = data; }

    public T getData() { return data; }

    public BinaryNode<T> getLeft() { return left; }

    public BinaryNode<T> getRight() { return right; }

    public BinaryNode<T> getUp() { return up; }

    public void setLeft(BinaryNode<T> left) { this.left = left; }

    public void setRight(BinaryNode<T> right) { this.right = right; }

    public void setUp(BinaryNode<T> up) { this.up = up; }
}
