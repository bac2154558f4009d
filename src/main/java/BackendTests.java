import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * Each test builds its own graph and backend, so no state carries between tests. Tests that load
 * data read europeanRail.dot from the working directory.
 */
public class BackendTests {

    // Test 1: Load data from "europeanRail.dot" into the graph within Backend, make sure locations are loaded correctly
    @Test
    public void roleTest1() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        Backend backend = new Backend(graph);

        try {
            // Load "europeanRail.dot" into the Backend graph
            backend.loadGraphData("europeanRail.dot");

            // Verify that the list of locations is not null or empty after loading data
            List<String> allLocations = backend.getListOfAll();
            Assertions.assertNotNull(allLocations, "List of locations is null after loading the dot file.");
            Assertions.assertFalse(allLocations.isEmpty(), "List of locations is empty after loading the dot file.");

        } catch (IOException e) {
            // Assertions.fail throws, so an unreadable file is reported as a test failure.
            Assertions.fail("Failed to load file europeanRail.dot: " + e.getMessage());
        }
    }

    // Test 2: Test Backend method to find locations & times on the shortest path between Amsterdam and Frankfurt
    @Test
    public void roleTest2() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        Backend backend = new Backend(graph);

        try {
            // Load "europeanRail.dot" into the Backend graph
            backend.loadGraphData("europeanRail.dot");

        } catch (IOException e) {
            // Because fail throws, nothing below runs against an empty graph.
            Assertions.fail("Failed to load file europeanRail.dot: " + e.getMessage());
        }

        // Test the shortest path between Amsterdam and Frankfurt
        String start = "Amsterdam";
        // These names must match the quoted names in the dot file exactly, including case.
        String end = "Frankfurt";

        // Check if the path exists from the start to the end
        List<String> path = backend.findLocationsOnShortestPath(start, end);
        // If no path exists, the backend returns an empty list, and get(0) throws before this
        // assertion can report its message.
        Assertions.assertEquals("Amsterdam", path.get(0), "Path should start at Amsterdam.");
        Assertions.assertEquals("Frankfurt", path.get(path.size() - 1), "Path should end at Frankfurt.");

        // Add up the travel times along the path
        List<Double> times = backend.findTimesOnShortestPath(start, end);
        // The per-leg times should add up to the path cost. Weights are whole minutes, so the
        // 0.001 tolerance only guards against floating-point summation.
        double sumTimes = 0;
        for (double time : times) {
            sumTimes += time;
        }

        // Assert that the sum of times equals the expected shortest path cost
        Assertions.assertEquals(213.0, sumTimes, 0.001,
                "Shortest path cost from Amsterdam to Frankfurt is incorrect.");
    }

    // Test 3: Calls Backend method to get the 10 locations nearest to "Milwaukee", which should throw an exception
    // since it is not in the graph, then checks the 10 locations nearest to "Amsterdam"
    @Test
    public void roleTest3() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        Backend backend = new Backend(graph);

        try {
            // Load "europeanRail.dot" into the Backend graph
            backend.loadGraphData("europeanRail.dot");
        } catch (IOException e) {
            Assertions.fail("Failed to load file europeanRail.dot: " + e.getMessage());
        }


        // Expect a NoSuchElementException when trying to find the 10 closest locations to an invalid location
        Assertions.assertThrows(NoSuchElementException.class, () -> backend.getTenClosestLocations("Milwaukee"));
        // The failed Milwaukee call does not change backend state, so the same instance can be
        // queried again.
        List<String> closestLocationsToAmsterdam = backend.getTenClosestLocations("Amsterdam");
        Assertions.assertNotNull(closestLocationsToAmsterdam);
        // The backend skips the start node explicitly, so it never appears in the result.
        Assertions.assertFalse(closestLocationsToAmsterdam.contains("Amsterdam"), "Closest locations should not contain start node.");
        // Only the upper bound is checked here. Neither the order nor the exact count is asserted.
        Assertions.assertTrue(closestLocationsToAmsterdam.size() <= 10, "Closest locations should not return more than 10 locations.");
    }

    // Integration Test 1: Test the story spec where the user selects option 1, this generates an HTML prompt for shortest path.
    // The frontend/Backend interact here
    @Test
    public void shortestPathPromptIntegrationTest() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        // No file is loaded, so this test relies on prompt generation not needing any graph data.
        Backend backend = new Backend(graph);

        // Initialize the Frontend with the Backend
        Frontend frontend = new Frontend(backend);

        // Generate the prompt for finding the shortest path
        String prompt = frontend.generateShortestPathPromptHTML();

        // Verify that the prompt is not null
        Assertions.assertNotNull(prompt);

        // Check that the prompt contains the correct fields and button label
        Assertions.assertTrue(prompt.contains("id=\"start\""), "Shortest path prompt should contain a start input field.");
        // These are substring checks on the id attributes and the button text, so renaming either
        // one in the frontend breaks the test.
        Assertions.assertTrue(prompt.contains("id=\"end\""), "Shortest path prompt should contain an end input field.");
        Assertions.assertTrue(prompt.contains("Find Shortest Path"), "Shortest path prompt should contain the correct button label.");
    }

    // Integration Test 2: Test the story spec where the user gets a response HTML after inputting a start and end location.
    // We test the Frontend responding to the Backend
    @Test
    public void shortestPathResponseIntegrationTest() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        Backend backend = new Backend(graph);

        try {
            // Load "europeanRail.dot" into the Backend graph
            backend.loadGraphData("europeanRail.dot");
        } catch (IOException e) {
            Assertions.fail("Failed to load file europeanRail.dot: " + e.getMessage());
        }

        // Initialize the Frontend with the Backend
        Frontend frontend = new Frontend(backend);

        // Test with valid locations
        String result = frontend.generateShortestPathResponseHTML("Amsterdam", "Frankfurt");
        Assertions.assertNotNull(result);

        // Check if the result contains descriptive text and expected paths
        Assertions.assertTrue(result.contains("Amsterdam"), "Shortest path response should include the start location.");
        Assertions.assertTrue(result.contains("Frankfurt"), "Shortest path response should include the end location.");
        // The literal "Total time" must match the frontend's wording exactly.
        Assertions.assertTrue(result.contains("Total time"), "Shortest path response should include total time.");

    }

    // Integration Test 3: Test the story spec where the user get the html prompt after selecting option 2.
    // We test the Frontend interacting with the backend
    @Test
    public void tenClosestLocationsPromptIntegrationTest() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        // As in the first prompt test, nothing is loaded into the graph.
        Backend backend = new Backend(graph);

        // Initialize the Frontend with the Backend
        Frontend frontend = new Frontend(backend);

        // Generate the prompt for finding the closest locations
        String prompt = frontend.generateTenClosestLocationsPromptHTML();

        // Verify that the prompt is not null
        Assertions.assertNotNull(prompt);

        // Check that the prompt contains the correct input field and button label
        Assertions.assertTrue(prompt.contains("id=\"from\""), "Ten closest locations prompt should contain a from input field.");
        Assertions.assertTrue(prompt.contains("Ten Closest Locations"), "Ten closest locations prompt should contain the correct button label.");
    }

    // Integration Test 4: Test the story spec where the user provides a valid location for the 10/less Closest Locations
    // feature. Testing that the response mentions the provided location, lists results in an unordered list, and does
    // not list the provided location as a result
    @Test
    public void tenClosestLocationsResponseIntegrationTest() {
        // Initialize the Backend with DijkstraGraph
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        Backend backend = new Backend(graph);

        try {
            // Load "europeanRail.dot" into the Backend graph
            backend.loadGraphData("europeanRail.dot");
        } catch (IOException e) {
            Assertions.fail("Failed to load file europeanRail.dot: " + e.getMessage());
        }

        // Initialize the Frontend with the Backend
        Frontend frontend = new Frontend(backend);

        // Test with a valid location
        String result = frontend.generateTenClosestLocationsResponseHTML("Amsterdam");
        // The result is checked by plain substring searches, not by parsing the HTML.
        Assertions.assertNotNull(result);

        // Assert the start location is mentioned and the results are listed
        Assertions.assertTrue(result.contains("Amsterdam"), "Ten closest locations response should mention the start location.");
        // This only proves that a <ul> tag appears somewhere in the response.
        Assertions.assertTrue(result.contains("<ul>"), "Ten closest locations response should include an unordered list.");
        // Assert that the starting location is not included in the result
        Assertions.assertFalse(result.contains("<li>Amsterdam</li>"), "Ten closest locations response should not include the start location as a result.");
    }

    // Test 4: DijkstraGraph's rules: a cheaper route of several legs beats a direct edge, an end
    // that no edge leads to cannot be reached, and a removed node takes its edges with it
    @Test
    public void dijkstraGraphRulesTest() {
        DijkstraGraph<String, Double> graph = new DijkstraGraph<>();
        graph.insertNode("A");
        graph.insertNode("B");
        graph.insertNode("C");
        graph.insertEdge("A", "C", 10.0);
        graph.insertEdge("A", "B", 3.0);
        graph.insertEdge("B", "C", 4.0);
        Assertions.assertEquals(List.of("A", "B", "C"), graph.shortestPathData("A", "C"));
        Assertions.assertEquals(7.0, graph.shortestPathCost("A", "C"), 0.001);

        // Edges are one-way, so nothing leads back to A.
        Assertions.assertThrows(NoSuchElementException.class, () -> graph.shortestPathCost("C", "A"));

        graph.removeNode("B");
        Assertions.assertEquals(List.of("A", "C"), graph.shortestPathData("A", "C"));
        Assertions.assertThrows(NoSuchElementException.class, () -> graph.getEdge("A", "B"));
    }

    // Test 5: the ten closest locations come nearest first and stop at ten, and the HTML answers
    // for an unknown location give a message instead of a path or a list
    @Test
    public void closestOrderAndUnknownLocationTest() {
        Backend backend = new Backend(new DijkstraGraph<String, Double>());
        try {
            backend.loadGraphData("europeanRail.dot");
        } catch (IOException e) {
            Assertions.fail("Failed to load file europeanRail.dot: " + e.getMessage());
        }
        List<String> closest = backend.getTenClosestLocations("Amsterdam");
        Assertions.assertEquals(10, closest.size());
        Assertions.assertEquals(List.of("Rotterdam", "Brussels", "Cologne"), closest.subList(0, 3));

        Frontend frontend = new Frontend(backend);
        String path = frontend.generateShortestPathResponseHTML("Amsterdam", "Milwaukee");
        Assertions.assertTrue(path.contains("No path found") && !path.contains("Total time"));
        String list = frontend.generateTenClosestLocationsResponseHTML("Milwaukee");
        Assertions.assertTrue(list.contains("Milwaukee") && !list.contains("<ul>"));
    }
}
