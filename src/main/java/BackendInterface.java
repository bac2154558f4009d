import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The times list has one entry per consecutive pair of locations on the path, so it always has one
 * fewer entry than the locations list for the same query.
 */
public interface BackendInterface {

    // Open the dot file and create the graph in memory
    void loadGraphData(String filename) throws IOException;

    // List of all locations (no sorting requirements)
    List<String> getListOfAll();

    // Return a list of all locations on the shortest path between the 2 parameters (in order from start to end)
    List<String> findLocationsOnShortestPath(String startLocation, String endLocation);

    // Return a list of time durations between the locations on the shortest path between 2 locations
    List<Double> findTimesOnShortestPath(String startLocation, String endLocation);

    // Return a list of the 10 locations closest to the given parameter location, or less than 10 if less than 10 exist
    List<String> getTenClosestLocations(String startLocation) throws NoSuchElementException;

    // Leaderboard: add every record of the file, one a line: NAME,CONTINENT,SCORE,DAMAGE_TAKEN,COLLECTABLES,COMPLETION_TIME
    void readData(String filename) throws IOException;

    // Leaderboard: add one record to the tree
    void addRecord(GameRecord record);

    // Keep the collectables range (inclusive; null leaves a side open) and return the names inside the range and filter
    List<String> getAndSetRange(Integer low, Integer high);

    // Keep the continent filter and return the names inside the range and filter
    List<String> applyAndSetFilter(GameRecord.Continent continent);

    // Return the names of the ten fastest records inside the range and filter, fastest first
    List<String> getTopTen();


}
