/*
 * Keeps the audio-effect checkbox and the saved setting in step: on each change it plays the click
 * effect, copies the box's checked state into the shared sound manager's effectOn flag, and stores
 * that flag as "isEffectOn" in the "mymahjong-pref" preferences.
 */
package app.level;

import app.core.GameApp;
import app.data.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class AudioEffectToggleListener extends ChangeListener {
	public final CheckBox checkBox;

	public AudioEffectToggleListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		GameApp.soundManager.playEffect();
		SoundManager soundManager = GameApp.soundManager;
		soundManager.effectOn = checkBox.isChecked();
		Preferences prefs = Gdx.app.getPreferences("mymahjong-pref");
		prefs.putBoolean("isEffectOn", soundManager.effectOn);
		// libGDX keeps preference changes in memory until flush, so without this call the choice
		// could be lost on restart.
		prefs.flush();
	}
}
