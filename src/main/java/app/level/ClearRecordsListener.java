/*
 * Wipes all saved game records when the clear button is clicked, persists the empty record list,
 * and sends the player back to a fresh menu screen.
 */
package app.level;

import app.core.GameApp;
import app.data.MahjongGame;
import app.data.PlayerData;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ClearRecordsListener extends ClickListener {
	public final OptionsScreen optionsScreen;

	public ClearRecordsListener(OptionsScreen optionsScreen) {
		this.optionsScreen = optionsScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clicks that arrive after the options screen has been disposed are ignored, so records
		// are not cleared from a screen that is gone.
		if (optionsScreen.disposed) {
			return;
		}
		PlayerData playerData = GameApp.playerData;
		playerData.recordStore.records.clear();
		// The emptied record store is serialized with the player data's Json and overwrites the
		// "score" entry, so the cleared state survives a restart.
		String json = playerData.json.toJson(playerData.recordStore);
		Preferences prefs = playerData.preferences;
		prefs.putString("score", json);
		prefs.flush();
		MahjongGame.switchScreen(new MenuScreen(false));
		GameApp.soundManager.playEffect();
	}
}
