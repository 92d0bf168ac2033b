/*
 * Keeps the music checkbox, the saved "isMusicOn" preference and playback in step: each change
 * plays the click effect, stores the new flag, then stops the music when turned off or starts it
 * when turned on.
 */
package app.level;

import app.core.GameApp;
import app.data.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class MusicToggleListener extends ChangeListener {
	public final CheckBox checkBox;

	public MusicToggleListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		GameApp.soundManager.playEffect();
		SoundManager soundManager = GameApp.soundManager;
		soundManager.musicOn = checkBox.isChecked();
		Preferences prefs = Gdx.app.getPreferences("mymahjong-pref");
		prefs.putBoolean("isMusicOn", soundManager.musicOn);
		prefs.flush();
		if (!soundManager.musicOn) {
			soundManager.music.stop();
			return;
		}
		// When turned on, an existing Music object is resumed; if none exists yet,
		// playBackgroundMusic is left to start one.
		Music music = soundManager.music;
		if (music != null) {
			music.play();
			return;
		}
		soundManager.playBackgroundMusic();
	}
}
