import java.util.List;
import java.util.NoSuchElementException;

/**
 * A directed graph with weighted edges and shortest-path searches.
 */
public interface GraphADT<NodeType, EdgeType> {

    // Adds a node; returns false if it is already in the graph
    boolean insertNode(NodeType data);

    // Removes a node and all of its edges; returns false if it is not in the graph
    boolean removeNode(NodeType data);

    // Adds or replaces the edge from pred to succ; returns false if either node is missing
    boolean insertEdge(NodeType pred, NodeType succ, EdgeType weight);

    // Returns the weight of the edge from pred to succ
    EdgeType getEdge(NodeType pred, NodeType succ) throws NoSuchElementException;

    // Returns the nodes on the shortest path from start to end, both included
    List<NodeType> shortestPathData(NodeType start, NodeType end) throws NoSuchElementException;

    // Returns the total weight of the shortest path from start to end
    double shortestPathCost(NodeType start, NodeType end) throws NoSuchElementException;
}
