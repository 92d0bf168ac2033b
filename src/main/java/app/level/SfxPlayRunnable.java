package app.level;

import core.Resources;
import app.data.SoundManager;

public final class SfxPlayRunnable implements Runnable {
	@Override
	public void run () {
		final SoundManager soundManager = Resources.soundManager;
		// The click sound plays only when effects are enabled.
		if (soundManager.effectOn) {
			soundManager.clickSound.play();
		}
	}
}
