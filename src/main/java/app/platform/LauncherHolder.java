/*
 * Adapts the Android activity to EventSink, passing showInterstitial straight to the launcher,
 * which moves it onto the UI thread.
 */
package app.platform;

import app.data.EventSink;
import com.minikara.mahjong.AndroidLauncher;

/** The Android launcher as the game's platform sink. */
public final class LauncherHolder implements EventSink {
    public final AndroidLauncher launcher;

    public LauncherHolder(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void showInterstitial() {
        launcher.showInterstitial();
    }
}
