/**
 * The Leaderboard's text interface: App runs its command loop.
 */
public interface FrontendInterface {

    // Reads and processes commands until "quit" or the end of input
    void runCommandLoop();

    // Prints the list of commands
    void showCommandInstructions();

    // Processes one line of command input
    void processSingleCommand(String command);
}
