/*
 * Holds the per-level scoring constants and the mutable counters that play updates. The win score
 * and the stars are worked out from these elsewhere.
 */
package app.data;

/** The score of one level in play: the combo streak, the tool penalties and the win score. */
public final class LevelConfig {
    /** Combo points for the first, second, ... quick match of a streak; the last one repeats. */
    public static final int[] SCORE_STEPS = {100, 200, 300, 500, 800};
    /**
     * With five steps, a sixth or later quick match earns 800, the same as the fifth.
     */
    public static final int SCORE_STEP_COUNT = SCORE_STEPS.length;
    /** The scores that earn one, two and three stars. */
    public static final int[] STAR_SCORES = {2000, 5000, 8000};

    /** The level's tile count, which sets the time scale of the win score. */
    public final int totalTiles;
    /** Length of the current combo streak. */
    public int streak;
    /** Play time of the streak's last match, in seconds. */
    public float lastMatchTime;
    /** Combo points earned. */
    public int comboPoints;
    /** The level's score, set on the win. */
    public int score;
    /** Play time over the time scale, set on the win. */
    public float timeRatio;
    /** Tool uses, each taken off the win score. */
    public int shuffles;
    /**
     * Counted like shuffles: each use lowers the win score.
     */
    public int colorMatches;
    public int hints;

    /**
     * Every counter starts at zero; only the tile count is fixed for the level.
     */
    public LevelConfig(int totalTiles) {
        this.totalTiles = totalTiles;
    }
}
