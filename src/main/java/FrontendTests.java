import java.util.Scanner;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * front end tests for the individual role
 */

public class FrontendTests {

    /**
     * tests if the instructions are in the program if "help" is typed
     */
    @Test
    public void roleTest1() {
        // The tester has to exist before the Scanner below, so that System.in already supplies the
        // scripted text. Every script ends with "quit" so that runCommandLoop returns.
        TextUITester tester = new TextUITester("help\nquit\n");
            Scanner scanner = new Scanner(System.in);
            Backend backend = new Backend(new RBTreeIterable<GameRecord>());
        Frontend frontend = new Frontend(scanner,backend);
        frontend.runCommandLoop();
        String output = tester.checkOutput();
        // checkOutput is read only after the loop returns, so it holds everything printed during
        // the session.
        // The list is also printed when the loop starts, so only the text after the first prompt counts.
        if (!output.substring(output.indexOf("> ")).contains("List of commands:")){
        Assertions.fail("Instructions were not displayed.");}
    }

    /**
     * tests that proper continent can be input
     */
    @Test
        public void roleTest2() {
        TextUITester tester = new TextUITester("location ASIA\nquit\n");
        Scanner scanner = new Scanner(System.in);
        Backend backend = new Backend(new RBTreeIterable<GameRecord>());
        Frontend frontend = new Frontend(scanner,backend);
            frontend.runCommandLoop();
            String output = tester.checkOutput();
        // This passes as long as the filter's confirmation appears anywhere in the session output.
        if (!output.contains("Location filter set.")){
            Assertions.fail("Instructions were not displayed after running location.");}
    }

    /**
     * tests that an invalid continent is reported without throwing an exception
     */
    @Test
    public void roleTest3() {
        // "Makebelieve" is not a Continent constant, so the frontend has to report the bad
        // argument itself rather than let an exception escape the loop.
        TextUITester tester = new TextUITester("location Makebelieve\nquit\n");
        Scanner scanner = new Scanner(System.in);
        Backend backend = new Backend(new RBTreeIterable<GameRecord>());
        Frontend frontend = new Frontend(scanner, backend);
        try {
            frontend.runCommandLoop();
        } catch (Exception e){
            Assertions.fail("The program should already handle the error and not throw in this test.");
        }
        String output = tester.checkOutput();
        if (!output.contains("Error: invalid CONTINENT 'Makebelieve'.")){
            Assertions.fail("output didn't handle incorrect input correctly");}
    }

    // INTEGRATION TESTS
    /**
     * Tests the data flow of a submitted record: User -> Frontend -> Backend -> Tree
     */
    @Test
    void testIntegrationGameRecord() {
        RBTreeIterable<GameRecord> tree = new RBTreeIterable<>();
        Backend backend = new Backend(tree);

        String moc_input_game = "submit Max NORTH_AMERICA 100 75 25 00:15:25\nquit\n";
        TextUITester tester = new TextUITester(moc_input_game);
        Scanner scannerInput = new Scanner(System.in);
        Frontend frontend = new Frontend(scannerInput, backend);
        frontend.runCommandLoop();

        boolean foundRecord = false;
        // No bounds were set on this tree, so the loop visits every stored record. The tree starts
        // empty, so a match can only come from the submit command.
        for (GameRecord record:tree) {
            if (record.getName().equals("Max")) {
                foundRecord = true;
            }
        }
        Assertions.assertTrue(foundRecord, "Record for name 'Max' should be stored.");
    }

    /**
     * Integration Test: Tests that the Frontend displays data filtered by the backend
     */
    @Test
    void testIntegrationLocationFilter() {
        RBTreeIterable<GameRecord> tree = new RBTreeIterable<>();
        Backend backend = new Backend(tree);
        // Add game (setup)
        backend.addRecord(new GameRecord("Max", GameRecord.Continent.NORTH_AMERICA, 100, 50, 20, "00:20:05"));
        backend.addRecord(new GameRecord("Min", GameRecord.Continent.ASIA, 100, 50, 30, "00:10:05"));
        // Simulate user request to filter by NORTH_AMERICA
        String moc_user_input = "location NORTH_AMERICA\nshow 5\nquit\n";
        TextUITester tester = new TextUITester(moc_user_input); // starts capturing System.out.
        Scanner scannerInput = new Scanner(System.in);

        Frontend frontend = new Frontend(scannerInput, backend);
        frontend.runCommandLoop();

        // The location filter set by the first command must still apply when show runs.
        String output = tester.checkOutput();
        Assertions.assertTrue(output.contains("Max"), "Frontend should display 'Max'");
        Assertions.assertFalse(output.contains("Min"), "Frontend should not display the ASIA record 'Min'");
    }

    /**
     * Integration Test: Tests that the Frontend displays data filtered by collectables range
     */
    @Test
    void testIntegrationCollectablesRange() {
        RBTreeIterable<GameRecord> tree = new RBTreeIterable<>();
        Backend backend = new Backend(tree);

        // add game (setup)
        backend.addRecord(new GameRecord("Max_HighCollectables", GameRecord.Continent.NORTH_AMERICA, 100, 50, 20, "00:20:05"));// Add data to the backend
        // If the collectables count is the fifth argument, 20 lies inside [15, 30] and 5 lies
        // below it, which is the split the assertion expects.
        backend.addRecord(new GameRecord("Max_LowCollectables", GameRecord.Continent.NORTH_AMERICA, 100, 25, 5, "00:19:15"));// Add data to the backend

        // Simulate filter collectables between 15 and 30 and type display command
        String moc_user_input = "collectables 15 to 30\nshow 10\nquit\n"; //[15, 30]
        TextUITester tester = new TextUITester(moc_user_input);
        Scanner scannerInput = new Scanner(System.in);
        Frontend frontend = new Frontend(scannerInput, backend);
        frontend.runCommandLoop();

        String output = tester.checkOutput();
        Assertions.assertTrue(output.contains("Max_HighCollectables") && !output.contains("Max_LowCollectables"), "Frontend should diisplay Max_HighCollectables but not Max_LowCollectables");

    }

    /**
     * Integration Test: Tests that the show command respects the limit count passed to it.
     */
    @Test
    void testIntegrationShowMaxCount() {
        RBTreeIterable<GameRecord> tree = new RBTreeIterable<>();
        Backend backend = new Backend(tree);

        // Add 3 records to backend
        backend.addRecord(new GameRecord("MaxA", GameRecord.Continent.NORTH_AMERICA, 100, 25, 25, "00:20:05"));// Add data to the backend
        backend.addRecord(new GameRecord("MaxB", GameRecord.Continent.NORTH_AMERICA, 200, 25, 50, "00:19:15"));// Add data to the backend
        backend.addRecord(new GameRecord("MaxC", GameRecord.Continent.NORTH_AMERICA, 300, 25, 75, "00:11:15"));// Add data to the backend

        // command: only show top 2 rows
        String moc_user_input = "show 2\nquit\n";
        TextUITester tester = new TextUITester(moc_user_input);
        Scanner scannerInput = new Scanner(System.in);
        Frontend frontend = new Frontend(scannerInput, backend);
        frontend.runCommandLoop();

        String output = tester.checkOutput();

        // Three records and a limit of 2 mean exactly one is left out. Which one depends on the
        // order the backend returns, and here MaxC is expected to be dropped.
        Assertions.assertTrue(output.contains("MaxA") && output.contains("MaxB") && !output.contains("MaxC"), "Output should only contain the first two records MaxA and MaxB");
    }

    /**
     * Integration Test: submit multiple loads the shipped sample file in collectables order, and a
     * missing file is reported without ending the loop
     */
    @Test
    void testIntegrationSubmitMultiple() {
        Backend backend = new Backend(new RBTreeIterable<GameRecord>());
        TextUITester tester = new TextUITester("submit multiple records.csv\nsubmit multiple missing.csv\nshow 10\nquit\n");
        Frontend frontend = new Frontend(new Scanner(System.in), backend);
        frontend.runCommandLoop();

        String output = tester.checkOutput();
        Assertions.assertTrue(output.contains("Error: missing.csv"), "A missing file should be reported");
        Assertions.assertTrue(output.contains("> Dana\nBo\nFemi\nChidi\nAna\nEli\n"), "All six sample records should be shown");
    }

    /**
     * Integration Test: show fastest times lists the ten fastest records inside the location filter
     * and collectables range, fastest first
     */
    @Test
    void testIntegrationFastestTimes() {
        Backend backend = new Backend(new RBTreeIterable<GameRecord>());
        // R10 is the fastest and R0 the slowest of eleven records inside filter and range
        for (int i = 0; i <= 10; i++) {
            backend.addRecord(new GameRecord("R" + i, GameRecord.Continent.EUROPE, 100, 0, 10 + i, "00:" + (50 - i) + ":00"));
        }
        backend.addRecord(new GameRecord("Asian", GameRecord.Continent.ASIA, 100, 0, 15, "00:05:00"));
        backend.addRecord(new GameRecord("FewItems", GameRecord.Continent.EUROPE, 100, 0, 5, "00:01:00"));

        TextUITester tester = new TextUITester("location EUROPE\ncollectables 10 to 40\nshow fastest times\nquit\n");
        Frontend frontend = new Frontend(new Scanner(System.in), backend);
        frontend.runCommandLoop();

        String output = tester.checkOutput();
        Assertions.assertTrue(output.contains("> R10\nR9\nR8\nR7\nR6\nR5\nR4\nR3\nR2\nR1\n"), "The ten fastest, fastest first");
        Assertions.assertFalse(output.contains("R0") || output.contains("Asian") || output.contains("FewItems"));
    }

    /**
     * Tests that bad numbers, times and ranges print the Frontend's errors and store nothing
     */
    @Test
    void testBadInputIsReported() {
        Backend backend = new Backend(new RBTreeIterable<GameRecord>());
        TextUITester tester = new TextUITester("submit Max EUROPE -1 2 3 00:01:00\nsubmit Max EUROPE 1 2 3 1:5:09\n"
            + "collectables 9 to 3\nshow 5\nquit\n");
        Frontend frontend = new Frontend(new Scanner(System.in), backend);
        frontend.runCommandLoop();

        String output = tester.checkOutput();
        Assertions.assertTrue(output.contains("Error: SCORE must be a non-negative integer."));
        Assertions.assertTrue(output.contains("Error: COMPLETION_TIME must be hhh:mm:ss"));
        Assertions.assertTrue(output.contains("Error: MIN cannot be greater than MAX."));
        Assertions.assertTrue(output.contains("(no records)"));
    }

    /**
     * Tests that App runs the Leaderboard on standard input and says goodbye after quit
     */
    @Test
    void testAppRunsUntilQuit() {
        TextUITester tester = new TextUITester("submit Max EUROPE 1 2 3 00:01:00\nshow 1\nquit\n");
        App.main(new String[0]);

        String output = tester.checkOutput();
        Assertions.assertTrue(output.contains("> Max\n") && output.endsWith("Thanks, and Goodbye.\n"));
    }
}
