import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Test helper: from its construction System.in reads the given text and System.out is captured,
 * until checkOutput puts both back.
 */
public class TextUITester {
    private final InputStream savedIn = System.in;
    private final PrintStream savedOut = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public TextUITester(String programInput) {
        System.setIn(new ByteArrayInputStream(programInput.getBytes()));
        System.setOut(new PrintStream(output, true));
    }

    // Restores System.in and System.out and returns all that was printed
    public String checkOutput() {
        System.setIn(savedIn);
        System.setOut(savedOut);
        return output.toString();
    }
}
