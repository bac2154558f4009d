/**
 * One submitted game: who played, where, and how the run went. Records are ordered by their
 * collectables, which is the Leaderboard tree's order.
 */
public class GameRecord implements Comparable<GameRecord> {

    public enum Continent {
        AFRICA, ANTARCTICA, ASIA, AUSTRALIA, EUROPE, NORTH_AMERICA, SOUTH_AMERICA
    }

    private final String name;
    private final Continent continent;
    private final int score;
    private final int damageTaken;
    private final int collectables;
    // The hhh:mm:ss completion time in seconds, so that times compare as numbers
    private final int completionSeconds;

    public GameRecord(String name, Continent continent, int score, int damageTaken, int collectables,
            String completionTime) {
        this.name = name;
        this.continent = continent;
        this.score = score;
        this.damageTaken = damageTaken;
        this.collectables = collectables;
        String[] parts = completionTime.split(":");
        this.completionSeconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Integer.parseInt(parts[2]);
    }

    public String getName() { return name; }

    public Continent getContinent() { return continent; }

    public int getCollectables() { return collectables; }

    public int getCompletionSeconds() { return completionSeconds; }

    @Override
    public int compareTo(GameRecord other) {
        return Integer.compare(collectables, other.collectables);
    }
}
