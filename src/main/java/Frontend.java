/*
 * Reads text commands from a Scanner, splits each line into tokens, and sends them to a handler
 * that checks the arguments and then calls the backend to add a record, load a file, set a
 * collectables range or continent filter, or list names. runCommandLoop feeds lines to
 * processSingleCommand until input runs out or "quit" is typed. Handlers report bad input by
 * printing an error and returning rather than throwing. The collectables bounds are kept in fields
 * so a later "show MAX_COUNT" sends the same range to the backend again.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class Frontend implements FrontendInterface {
  private final Scanner in;
  private final BackendInterface backend;

  // show MAX_COUNT uses current collectables range
  private Integer rangeLow = null;
  /**
   * Both bounds stay null until a collectables command succeeds; the one-argument form resets
   * rangeLow to null, so "collectables 5" passes null as the lower bound and 5 as the upper.
   */
  private Integer rangeHigh = null;

// Creates a Frontend that uses in to read user input and backend for operations
  public Frontend(Scanner in, BackendInterface backend) {
    // Both collaborators are checked here so later calls on in and backend never meet a null
    // field.
    if (in == null) {
      throw new IllegalArgumentException("Scanner cannot be null");
    }
    if (backend == null) {
      throw new IllegalArgumentException("Backend cannot be null");
    }
    this.in = in;
    this.backend = backend;
  }

// Creates a Frontend for the route finder's HTML methods, which read no console input
  public Frontend(BackendInterface backend) {
    this(new Scanner(System.in), backend);
  }

// This is the command loop
  @Override
  public void runCommandLoop() {
    showCommandInstructions();

    while (true) {
      System.out.print("\n> ");
      // Stopping when no line is left ends the loop cleanly on piped or closed input; calling
      // nextLine there would throw NoSuchElementException.
      if (!in.hasNextLine()) {
        return;
      }

      String line = in.nextLine();
      if (line == null) {
        return;
      }

      String command = line.trim();
      // The check here is case-sensitive after trimming; "QUIT" instead reaches the switch in
      // processSingleCommand, whose quit case does nothing, and the loop goes on.
      if (command.equals("quit")) {
        return;
      }
      if (command.length() == 0) {
        continue; // ignore empty lines
      }

      // Catching here keeps one failing command, such as a file load whose IOException was
      // wrapped, from ending the loop.
      try {
        processSingleCommand(command);
      } catch (Exception e) {
        System.out.println("Error: " + unwrapMessage(e));
      }
    }
  }

// Prints all available commands.
  @Override
  public void showCommandInstructions() {
    System.out.println("List of commands:");
    System.out.println("submit NAME CONTINENT SCORE DAMAGE_TAKEN COLLECTABLES COMPLETION_TIME");
    System.out.println("submit multiple FILEPATH");
    System.out.println("collectables MAX");
    System.out.println("collectables MIN to MAX");
    System.out.println("location CONTINENT");
    System.out.println("show MAX_COUNT");
    System.out.println("show fastest times");
    System.out.println("help");
    System.out.println("quit");
  }

  // single-invocation method that processes and responds to a single line of command input
  @Override
  public void processSingleCommand(String s) {
    if (s == null) {
      System.out.println("Error: command is null.");
      return;
    }

    // tokenize returns an empty list after printing its own error for an unclosed quote, so this
    // return stays silent.
    List<String> tokens = tokenize(s);
    if (tokens.size() == 0) {
      return;
    }

    // Only the command word is lowercased; arguments keep their case, and the default branch
    // echoes the original token.
    String cmd = tokens.get(0).toLowerCase();

    switch (cmd) {
      case "help":
        if (tokens.size() != 1) {
          System.out.println("Error: 'help' takes no arguments.");
          return;
        }
        showCommandInstructions();
        break;

      case "submit":
        handleSubmit(tokens);
        break;

      case "collectables":
        handleCollectables(tokens);
        break;

      case "location":
        handleLocation(tokens);
        break;

      case "show":
        handleShow(tokens);
        break;
      case "quit":
        break;

      default:
        System.out.println("Error: unrecognized command '" + tokens.get(0) + "'. Type 'help'.");
    }
  }

  // This block handles submit
  private void handleSubmit(List<String> tokens) {
    // The "multiple" keyword is checked before the argument count, so any submit whose second
    // token is "multiple" is parsed as a file load.
    if (tokens.size() >= 2 && tokens.get(1).equalsIgnoreCase("multiple")) {
      if (tokens.size() != 3) {
        System.out.println("Error: syntax is 'submit multiple FILEPATH'.");
        return;
      }
      String filePath = tokens.get(2);
      try {
        backend.readData(filePath);
        System.out.println("Loaded records from: " + filePath);
      } catch (IOException e) {
        // Wrapping the checked exception lets it reach runCommandLoop, where unwrapMessage prints
        // the IOException's own message.
        throw new RuntimeException(e);
      }
      return;
    }

    // single submit: submit NAME CONTINENT SCORE DAMAGE_TAKEN COLLECTABLES COMPLETION_TIME
    if (tokens.size() != 7) {
      System.out.println("Error: syntax is 'submit NAME CONTINENT SCORE DAMAGE_TAKEN COLLECTABLES COMPLETION_TIME'.");
      return;
    }

    String name = tokens.get(1);

    GameRecord.Continent c = parseContinent(tokens.get(2));
    if (c == null) {
      System.out.println("Error: invalid CONTINENT '" + tokens.get(2) + "'.");
      return;
    }

    // All three numbers are parsed before the null check, so each bad field prints its own error
    // in one pass.
    Integer score = parseNonNegInt(tokens.get(3), "SCORE");
    Integer damage = parseNonNegInt(tokens.get(4), "DAMAGE_TAKEN");
    Integer collectables = parseNonNegInt(tokens.get(5), "COLLECTABLES");

    if (score == null || damage == null || collectables == null) {
      return;
    }

    String time = tokens.get(6);
    if (!isValidTime(time)) {
      System.out.println("Error: COMPLETION_TIME must be hhh:mm:ss (minutes/seconds 00-59).");
      return;
    }

    GameRecord record = new GameRecord(name, c, score, damage, collectables, time);
    backend.addRecord(record);
    System.out.println("Submitted record for: " + name);
  }

  // This block handles collectables
  private void handleCollectables(List<String> tokens) {
    if (tokens.size() == 2) {
      Integer hi = parseNonNegInt(tokens.get(1), "MAX");
      if (hi == null) {
        return;
      }
      rangeLow = null;
      rangeHigh = hi;
      // The returned list is ignored here; the call only records the range in the backend.
      backend.getAndSetRange(rangeLow, rangeHigh);
      System.out.println("Collectables range set.");
      return;
    }

    if (tokens.size() == 4 && tokens.get(2).equalsIgnoreCase("to")) {
      Integer lo = parseNonNegInt(tokens.get(1), "MIN");
      Integer hi = parseNonNegInt(tokens.get(3), "MAX");
      if (lo == null || hi == null) {
        return;
      }
      // Equal bounds pass, e.g. "collectables 3 to 3" selects a single value.
      if (lo > hi) {
        System.out.println("Error: MIN cannot be greater than MAX.");
        return;
      }
      rangeLow = lo;
      rangeHigh = hi;
      backend.getAndSetRange(rangeLow, rangeHigh);
      System.out.println("Collectables range set.");
      return;
    }

    System.out.println("Error: syntax is 'collectables MAX' or 'collectables MIN to MAX'.");
  }

  // This block handles location
  private void handleLocation(List<String> tokens) {
    if (tokens.size() != 2) {
      System.out.println("Error: syntax is 'location CONTINENT'.");
      return;
    }

    GameRecord.Continent c = parseContinent(tokens.get(1));
    if (c == null) {
      System.out.println("Error: invalid CONTINENT '" + tokens.get(1) + "'.");
      return;
    }

    backend.applyAndSetFilter(c);
    System.out.println("Location filter set.");
  }

  // This block handles show
  private void handleShow(List<String> tokens) {
    // show fastest times
    if (tokens.size() == 3 && tokens.get(1).equalsIgnoreCase("fastest")
        && tokens.get(2).equalsIgnoreCase("times")) {
      // Every name returned is printed, because the limit is set to the list's own size.
      List<String> top = backend.getTopTen();
      int limit = (top == null) ? 0 : top.size();
      printNames(top, limit);
      return;
    }

    // show MAX_COUNT
    if (tokens.size() == 2) {
      Integer maxCount = parsePosInt(tokens.get(1), "MAX_COUNT");
      if (maxCount == null) {
        return;
      }

      // The stored range is sent again on every show, so the list includes records added after the
      // range was set.
      List<String> filtered = backend.getAndSetRange(rangeLow, rangeHigh);
      printNames(filtered, maxCount);
      return;
    }

    System.out.println("Error: syntax is 'show MAX_COUNT' or 'show fastest times'.");
  }
  

  // This block prints at most limit names from the list.
  private void printNames(List<String> list, int limit) {
    if (list == null || list.size() == 0) {
      System.out.println("(no records)");
      return;
    }

    // With limit 5 and 3 names, n is 3, so the loop never reads past the list.
    int n = Math.min(limit, list.size());
    for (int i = 0; i < n; i++) {
      System.out.println(list.get(i));
    }
  }

  // This block split a command line into tokens splits on whitespace unless in quotes
  private List<String> tokenize(String line) {
    List<String> out = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    boolean inQuotes = false;
    char quoteChar = 0;

    for (int i = 0; i < line.length(); i++) {
      char ch = line.charAt(i);

      // Inside quotes, whitespace and the other quote character are kept as text, and the quote
      // marks are dropped. Quoted text that touches unquoted text joins it, e.g. ab"c d" gives the
      // single token abc d, while an empty "" adds no token.
      if (inQuotes) {
        if (ch == quoteChar) {
          inQuotes = false;
        } else {
          cur.append(ch);
        }
        continue;
      }

      if (ch == '"' || ch == '\'') {
        inQuotes = true;
        quoteChar = ch;
        continue;
      }

      if (Character.isWhitespace(ch)) {
        if (cur.length() > 0) {
          out.add(cur.toString());
          cur.setLength(0);
        }
        continue;
      }

      cur.append(ch);
    }

    // An unclosed quote throws away every token, including those already collected.
    if (inQuotes) {
      System.out.println("Error: missing closing quote.");
      return new ArrayList<>();
    }

    if (cur.length() > 0) {
      out.add(cur.toString());
    }

    return out;
  }

  // This block parse a Continent enum from a string
  private GameRecord.Continent parseContinent(String s) {
    if (s == null) {
      return null;
    }
    // Hyphens and spaces become underscores after uppercasing, so "x-y", "X Y" and "x_y" all look
    // up the same constant name. valueOf throws for unknown names, and the catch turns that into
    // null.
    String key = s.trim().toUpperCase().replace('-', '_').replace(' ', '_');
    try {
      return GameRecord.Continent.valueOf(key);
    } catch (Exception e) {
      return null;
    }
  }

  // This block parse an int requiring non-negative
  private Integer parseNonNegInt(String s, String fieldName) {
    if (s == null) {
      System.out.println("Error: missing " + fieldName + ".");
      return null;
    }
    // The pattern rejects signs, decimals and the empty string. Parsing as a long lets values just
    // above int range be reported as too large, e.g. "3000000000". Digit strings beyond the long
    // range throw NumberFormatException and get the generic message.
    if (!s.matches("\\d+")) {
      System.out.println("Error: " + fieldName + " must be a non-negative integer.");
      return null;
    }
    try {
      long v = Long.parseLong(s);
      if (v > Integer.MAX_VALUE) {
        System.out.println("Error: " + fieldName + " is too large.");
        return null;
      }
      return (int) v;
    } catch (Exception e) {
      System.out.println("Error: " + fieldName + " must be a non-negative integer.");
      return null;
    }
  }


  // This block parse an int requiring >0
  private Integer parsePosInt(String s, String fieldName) {
    // Reuses the non-negative checks, so "0" passes them and is then rejected here.
    Integer v = parseNonNegInt(s, fieldName);
    if (v == null) {
      return null;
    }
    if (v <= 0) {
      System.out.println("Error: " + fieldName + " must be > 0.");
      return null;
    }
    return v;
  }

  // This block checks whether a string is a valid completion time in hhh:mm:ss format
  private boolean isValidTime(String s) {
    if (s == null) {
      return false;
    }
    // split drops trailing empty strings, so "1:02:" yields two parts and fails. The hours take 1
    // to 3 digits: "123:05:09" passes, but "1:5:09" fails because minutes need two digits.
    String[] parts = s.split(":");
    if (parts.length != 3) {
      return false;
    }

    if (!parts[0].matches("\\d{1,3}")) {
      return false;
    }
    if (!parts[1].matches("\\d{2}")) {
      return false;
    }
    if (!parts[2].matches("\\d{2}")) {
      return false;
    }

    // These parses cannot throw because both parts matched exactly two digits; the range check
    // then narrows 00-99 to 00-59.
    int mm = Integer.parseInt(parts[1]);
    int ss = Integer.parseInt(parts[2]);
    return mm >= 0 && mm <= 59 && ss >= 0 && ss <= 59;
  }


  // This block returns the root-cause message from an exception.
  private String unwrapMessage(Exception e) {
    Throwable t = e;
    // Walks down to the deepest cause; the self-reference guard stops an exception that names
    // itself as its cause from looping forever.
    while (t.getCause() != null && t.getCause() != t) {
      t = t.getCause();
    }
    String msg = t.getMessage();
    // With no usable message, the class name is shown instead, e.g. "NullPointerException".
    if (msg == null || msg.trim().isEmpty()) {
      return t.getClass().getSimpleName();
    }
    return msg;
  }

  // Returns the inputs and button of the shortest path prompt
  public String generateShortestPathPromptHTML() {
    return "<label for=\"start\">Start location:</label> <input type=\"text\" id=\"start\" name=\"start\">\n"
        + "<label for=\"end\">End location:</label> <input type=\"text\" id=\"end\" name=\"end\">\n"
        + "<input type=\"submit\" value=\"Find Shortest Path\">\n";
  }

  // Returns the locations on the shortest path in order, each leg's minutes and the total time
  public String generateShortestPathResponseHTML(String start, String end) {
    List<String> path = backend.findLocationsOnShortestPath(start, end);
    if (path.isEmpty()) {
      return "<p>No path found from " + start + " to " + end + ".</p>\n";
    }
    List<Double> times = backend.findTimesOnShortestPath(start, end);
    StringBuilder html = new StringBuilder("<p>Shortest path from " + start + " to " + end + ":</p>\n<ol>\n");
    double total = 0;
    for (int i = 0; i < path.size(); i++) {
      html.append("<li>").append(path.get(i));
      // times[i - 1] is the leg that arrives at path[i].
      if (i > 0) {
        html.append(" (").append(times.get(i - 1)).append(" minutes from ").append(path.get(i - 1)).append(")");
        total += times.get(i - 1);
      }
      html.append("</li>\n");
    }
    return html.append("</ol>\n<p>Total time: ").append(total).append(" minutes</p>\n").toString();
  }

  // Returns the input and button of the ten closest locations prompt
  public String generateTenClosestLocationsPromptHTML() {
    return "<label for=\"from\">Start location:</label> <input type=\"text\" id=\"from\" name=\"from\">\n"
        + "<input type=\"submit\" value=\"Ten Closest Locations\">\n";
  }

  // Returns the ten locations closest to from, nearest first, as an unordered list
  public String generateTenClosestLocationsResponseHTML(String from) {
    List<String> closest;
    try {
      closest = backend.getTenClosestLocations(from);
    } catch (NoSuchElementException e) {
      return "<p>" + e.getMessage() + "</p>\n";
    }
    StringBuilder html = new StringBuilder("<p>Closest locations to " + from + ":</p>\n<ul>\n");
    for (String location : closest) {
      html.append("<li>").append(location).append("</li>\n");
    }
    return html.append("</ul>\n").toString();
  }
}
