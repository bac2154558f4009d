import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * A directed weighted graph whose shortest paths are found by Dijkstra's algorithm. Each node
 * maps to its outgoing edges, keyed by successor.
 */
public class DijkstraGraph<NodeType, EdgeType extends Number> implements GraphADT<NodeType, EdgeType> {
    protected Map<NodeType, Map<NodeType, EdgeType>> edges = new LinkedHashMap<>();

    /**
     * A node reached by the search, with the cost of the path to it and the previous node on
     * that path.
     */
    protected class SearchNode implements Comparable<SearchNode> {
        public NodeType node;
        public double cost;
        public SearchNode predecessor;

        public SearchNode(NodeType node, double cost, SearchNode predecessor) {
            this.node = node;
            this.cost = cost;
            this.predecessor = predecessor;
        }

        @Override
        public int compareTo(SearchNode other) {
            return Double.compare(cost, other.cost);
        }
    }

    @Override
    public boolean insertNode(NodeType data) {
        return edges.putIfAbsent(data, new LinkedHashMap<>()) == null;
    }

    @Override
    public boolean removeNode(NodeType data) {
        if (edges.remove(data) == null) {
            return false;
        }
        for (Map<NodeType, EdgeType> outgoing : edges.values()) {
            outgoing.remove(data);
        }
        return true;
    }

    @Override
    public boolean insertEdge(NodeType pred, NodeType succ, EdgeType weight) {
        if (!edges.containsKey(pred) || !edges.containsKey(succ)) {
            return false;
        }
        edges.get(pred).put(succ, weight);
        return true;
    }

    @Override
    public EdgeType getEdge(NodeType pred, NodeType succ) {
        EdgeType weight = edges.containsKey(pred) ? edges.get(pred).get(succ) : null;
        if (weight == null) {
            throw new NoSuchElementException("No edge from " + pred + " to " + succ);
        }
        return weight;
    }

    /**
     * Searches from start until end leaves the priority queue.
     * @return the search node of end, whose predecessors lead back to start
     * @throws NoSuchElementException if either node is missing or end cannot be reached
     */
    protected SearchNode computeShortestPath(NodeType start, NodeType end) {
        if (!edges.containsKey(start) || !edges.containsKey(end)) {
            throw new NoSuchElementException("No such location: " + (edges.containsKey(start) ? end : start));
        }
        PriorityQueue<SearchNode> queue = new PriorityQueue<>();
        Set<NodeType> visited = new HashSet<>();
        queue.add(new SearchNode(start, 0, null));
        while (!queue.isEmpty()) {
            SearchNode current = queue.poll();
            // A node leaves the queue first by its cheapest path; later entries for it are stale.
            if (!visited.add(current.node)) {
                continue;
            }
            if (current.node.equals(end)) {
                return current;
            }
            for (Map.Entry<NodeType, EdgeType> edge : edges.get(current.node).entrySet()) {
                if (!visited.contains(edge.getKey())) {
                    queue.add(new SearchNode(edge.getKey(), current.cost + edge.getValue().doubleValue(), current));
                }
            }
        }
        throw new NoSuchElementException("No path from " + start + " to " + end);
    }

    @Override
    public List<NodeType> shortestPathData(NodeType start, NodeType end) {
        LinkedList<NodeType> path = new LinkedList<>();
        for (SearchNode step = computeShortestPath(start, end); step != null; step = step.predecessor) {
            path.addFirst(step.node);
        }
        return path;
    }

    @Override
    public double shortestPathCost(NodeType start, NodeType end) {
        return computeShortestPath(start, end).cost;
    }
}
