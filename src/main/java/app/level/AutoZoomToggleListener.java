/*
 * Keeps the auto-zoom checkbox and the saved setting in step: each change plays the click effect,
 * copies the checked state into the shared player data's autoZoom flag, and saves it as
 * "isAutoZoom".
 */
package app.level;

import app.core.GameApp;
import app.data.PlayerData;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class AutoZoomToggleListener extends ChangeListener {
	public final CheckBox checkBox;

	public AutoZoomToggleListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		GameApp.soundManager.playEffect();
		PlayerData playerData = GameApp.playerData;
		playerData.autoZoom = checkBox.isChecked();
		// Unlike the audio toggles, this writes through the Preferences object held by the player
		// data instead of fetching one by name.
		Preferences prefs = playerData.preferences;
		prefs.putBoolean("isAutoZoom", playerData.autoZoom);
		prefs.flush();
	}
}
