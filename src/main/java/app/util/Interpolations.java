/*
 * One linear helper; e.g. end 10, x 5, range 100, base 50 gives 50 + 100 × 0.5 = 100.
 */
package app.util;

public final class Interpolations {
    /** Falls linearly from base + range at x = 0 to base at x = end. */
    public static float interpolate(float end, float x, float range, float base) {
        return base + range * (1f - x / end);
    }
}
