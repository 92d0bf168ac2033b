/*
 * Plays the shared click sound once, but only while sound effects are enabled.
 */
package app.level;

import app.core.GameApp;
import app.data.SoundManager;

public final class SfxPlayRunnable implements Runnable {
	@Override
	public void run () {
		final SoundManager soundManager = GameApp.soundManager;
		if (soundManager.effectOn) {
			soundManager.clickSound.play();
		}
	}
}
