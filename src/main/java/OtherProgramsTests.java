import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * Tests of the small programs beside the Leaderboard and the route finder.
 */
public class OtherProgramsTests {

    @Test
    public void appMainPrintsGreeting() {
        TextUITester tester = new TextUITester("");
        AppMain.main(new String[0]);
        Assertions.assertEquals("Hello Mercury\n", tester.checkOutput());
    }

    @Test
    public void additionOperationAdds() {
        MathOperation operation = new AdditionOperation();
        Assertions.assertEquals(5.0, operation.compute(2, 3));
    }
}
