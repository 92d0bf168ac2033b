/*
 * Stores a level's index, its last and best score, and its stars. A new record starts with the
 * best score equal to the last.
 */
package app.data;

/** The result kept for one cleared level. */
public final class ScoreRecord {
    public int levelIndex;
    public int lastScore;
    public int bestScore;
    public int stars;

    /** For libGDX's Json. */
    private ScoreRecord() {
    }

    public ScoreRecord(int levelIndex, int lastScore, int stars) {
        this.levelIndex = levelIndex;
        this.lastScore = lastScore;
        this.bestScore = lastScore;
        this.stars = stars;
    }
}
