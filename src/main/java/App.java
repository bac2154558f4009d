/*
 * Builds a red-black tree of game records and a backend over it, hands the backend and a console
 * Scanner to a Frontend, and prints a welcome banner. It then runs the interactive command loop
 * and prints a goodbye message once the loop returns.
 */
import java.util.Scanner;

public class App {
    /**
     * Creates the overall shell of the program and start the Leaderboard.
     * 
     * @param args command-line arguments, which are ignored
     */
    public static void main(String[] args) {
        RBTreeIterable<GameRecord> tree = new RBTreeIterable<>();
        // The backend is built around the tree, so the tree must exist first.
        Backend backend = new Backend(tree);
        Scanner in = new Scanner(System.in);
        FrontendInterface frontend = new Frontend(in, backend);

        System.out.println("Welcome to the Leaderboards");
        System.out.println("==================");

        // Start the interactive command loop
        frontend.runCommandLoop();

        // Reached only after runCommandLoop returns.
        System.out.println();
        System.out.println("====================");
        System.out.println("Thanks, and Goodbye.");
    }

}
