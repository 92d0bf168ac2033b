/*
 * A single hook through which the game asks its host to show an interstitial.
 */
package app.data;

/** What the game asks of the platform that runs it. The desktop start has none. */
public interface EventSink {
    void showInterstitial();
}
