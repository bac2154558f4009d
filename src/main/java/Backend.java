/*
 * Serves two features from one object: routes over a weighted directed graph loaded from a dot
 * file, and a leaderboard over a sorted collection of game records. Each constructor fills only
 * one of the graph or the tree, so a Backend serves the feature whose store it was given. Route
 * queries are passed on to the graph, and nodeList mirrors its nodes so they can be cleared,
 * listed and checked. Leaderboard queries combine the collectables bounds kept on the tree's
 * iterator with the continent kept in filter, through selectedRecords and namesOf.
 */
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend implements BackendInterface {
    private GraphADT<String, Double> graph;
    /**
     * Every location added by loadGraphData, in first-seen order and without duplicates.
     */
    private List<String> nodeList;
    // The Leaderboard's records and the continent kept by applyAndSetFilter (null: every continent)
    private IterableSortedCollection<GameRecord> tree;
    private GameRecord.Continent filter = null;

    public Backend(GraphADT<String, Double> graph) {
        this.graph = graph;
        this.nodeList = new ArrayList<>();
    }

    public Backend(IterableSortedCollection<GameRecord> tree) {
        this.tree = tree;
        this.nodeList = new ArrayList<>();
    }

    @Override
    public void loadGraphData(String filename) throws IOException {
        // Clear the existing graph and node list
        for (String node : nodeList) {
            // Removing each node from the previous load empties the graph before the new file is
            // read, since a removed node takes its edges with it.
            graph.removeNode(node);
        }
        nodeList.clear();

        // Parse the dot file
        Pattern edgePattern = Pattern.compile("\"([^\"]+)\"\\s*->\\s*\"([^\"]+)\"\\s*\\[minutes=(\\d+)\\];");
        try (Scanner scanner = new Scanner(new File(filename))) {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine().trim();
                Matcher matcher = edgePattern.matcher(line);
                // Only text of the form "A" -> "B" [minutes=N]; becomes an edge, and find lets it
                // sit anywhere in the line; all other lines are skipped. Minutes are digits only,
                // so parseDouble cannot fail here.
                if (matcher.find()) {
                    String source = matcher.group(1);
                    String destination = matcher.group(2);
                    Double weight = Double.parseDouble(matcher.group(3));

                    // Insert source and destination nodes into the graph
                    if (!nodeList.contains(source)) {
                        // Checking nodeList first inserts each location once, however many edges
                        // name it.
                        graph.insertNode(source);
                        nodeList.add(source);
                    }
                    if (!nodeList.contains(destination)) {
                        graph.insertNode(destination);
                        nodeList.add(destination);
                    }

                    // Insert the edge into the graph
                    graph.insertEdge(source, destination, weight);
                }
            }
        }
    }

    @Override
    public List<String> getListOfAll() {
        // A copy, so callers cannot change nodeList.
        return new ArrayList<>(nodeList);
    }

    @Override
    public List<String> findLocationsOnShortestPath(String startLocation, String endLocation) {
        try {
            // An unknown location or an unreachable end throws NoSuchElementException, which
            // becomes an empty list.
            return graph.shortestPathData(startLocation, endLocation);
        } catch (NoSuchElementException e) {
            return new ArrayList<>(); // Return an empty list if no path exists
        }
    }

    @Override
    public List<Double> findTimesOnShortestPath(String startLocation, String endLocation) {
        List<Double> times = new ArrayList<>();
        try {
            List<String> path = graph.shortestPathData(startLocation, endLocation);
            // A path of n locations has n-1 legs, and times[i] is the edge weight from path[i] to
            // path[i+1]; for the path A, B, C with edges 3.0 and 4.0 the result is [3.0, 4.0].
            for (int i = 0; i < path.size() - 1; i++) {
                String source = path.get(i);
                String destination = path.get(i + 1);
                Double edgeWeight = graph.getEdge(source, destination);
                times.add(edgeWeight);
            }
        } catch (NoSuchElementException e) {
            return new ArrayList<>(); // Return an empty list if no path exists
        }
        return times;
    }

    @Override
    public List<String> getTenClosestLocations(String startLocation) throws NoSuchElementException {
        // An unknown start fails at once, before any search is run.
        if (!nodeList.contains(startLocation)) {
            throw new NoSuchElementException("The following starting location doesn't exist: " + startLocation);
        }

        List<String> closestLocations = new ArrayList<>();
        List<Double> distances = new ArrayList<>();

        for (String node : nodeList) {
            if (node.equals(startLocation)) {
                continue;
            }

            try {
                // Each other node costs its own shortest-path search, and unreachable nodes throw
                // and are left out.
                double cost = graph.shortestPathCost(startLocation, node);
                closestLocations.add(node);
                distances.add(cost);
            } catch (NoSuchElementException e) {
                // Ignore nodes that are not reachable
            }
        }

        if (closestLocations.isEmpty()) {
            throw new NoSuchElementException("No other locations are reachable from: " + startLocation);
        }

        // Sort locations and distances together
        for (int i = 0; i < distances.size() - 1; i++) {
            int minIndex = i;
            for (int j = i + 1; j < distances.size(); j++) {
                if (distances.get(j) < distances.get(minIndex)) {
                    minIndex = j;
                }
            }
            if (minIndex != i) {
                // Swap distances
                Double tempDist = distances.get(i);
                distances.set(i, distances.get(minIndex));
                distances.set(minIndex, tempDist);

                // Swap locations
                String tempLoc = closestLocations.get(i);
                closestLocations.set(i, closestLocations.get(minIndex));
                closestLocations.set(minIndex, tempLoc);
            }
        }

        // Return at most 10 closest locations
        List<String> result = new ArrayList<>();
        for (int i = 0; i < closestLocations.size() && i < 10; i++) {
            result.add(closestLocations.get(i));
        }
        return result;
    }

    @Override
    public void readData(String filename) throws IOException {
        try (Scanner scanner = new Scanner(new File(filename))) {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine().trim();
                if (line.isEmpty()) {
                    continue;
                }
                // Commas with any surrounding spaces separate six fields. A continent that matches
                // no constant makes valueOf throw, and a line with fewer fields throws on the
                // missing index.
                String[] fields = line.split("\\s*,\\s*");
                addRecord(new GameRecord(fields[0], GameRecord.Continent.valueOf(fields[1]),
                        Integer.parseInt(fields[2]), Integer.parseInt(fields[3]), Integer.parseInt(fields[4]), fields[5]));
            }
        }
    }

    @Override
    public void addRecord(GameRecord record) {
        tree.insert(record);
    }

    @Override
    public List<String> getAndSetRange(Integer low, Integer high) {
        // Each bound compares itself with a record's collectables, as the tree's iterator asks.
        tree.setIteratorMin(low == null ? null : record -> Integer.compare(low, record.getCollectables()));
        // A bound returns a negative, zero or positive result as it is below, equal to or above a
        // record's collectables; for low 5 and a record with 3 the result is positive. Null clears
        // that side.
        tree.setIteratorMax(high == null ? null : record -> Integer.compare(high, record.getCollectables()));
        return namesOf(selectedRecords());
    }

    @Override
    public List<String> applyAndSetFilter(GameRecord.Continent continent) {
        // The filter stays set for later range and top-ten calls, and null selects every
        // continent.
        filter = continent;
        return namesOf(selectedRecords());
    }

    @Override
    public List<String> getTopTen() {
        List<GameRecord> records = selectedRecords();
        // List.sort is stable, so records with equal times keep the tree's order, and subList
        // returns fewer than ten names, or none, when fewer records are selected.
        records.sort(Comparator.comparingInt(GameRecord::getCompletionSeconds));
        return namesOf(records.subList(0, Math.min(10, records.size())));
    }

    // The records inside the tree's iterator bounds and the continent filter, in the tree's order
    private List<GameRecord> selectedRecords() {
        List<GameRecord> records = new ArrayList<>();
        // Iterating the tree applies the bounds last set by getAndSetRange.
        for (GameRecord record : tree) {
            if (filter == null || record.getContinent() == filter) {
                records.add(record);
            }
        }
        return records;
    }

    private List<String> namesOf(List<GameRecord> records) {
        List<String> names = new ArrayList<>();
        for (GameRecord record : records) {
            names.add(record.getName());
        }
        return names;
    }
}
