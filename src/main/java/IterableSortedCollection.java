/**
 * A sorted collection whose iterator returns its values in order, between an optional minimum
 * and maximum.
 */
public interface IterableSortedCollection<T extends Comparable<T>> extends Iterable<T> {

    void insert(T data);

    // A null bound leaves that side of the iteration open
    void setIteratorMin(Comparable<T> min);

    void setIteratorMax(Comparable<T> max);
}
