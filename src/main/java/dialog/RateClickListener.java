/*
 * Handles the rate button: it plays the click, opens the store page, saves the answer and closes
 * the dialog.
 */
package dialog;

import app.core.GameApp;
import app.data.MahjongGame;
import app.data.PlayerData;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Opens the store page, remembers that the player answered, and returns to the level. */
public final class RateClickListener extends ClickListener {
	@Override
	public void clicked (InputEvent event, float x, float y) {
		GameApp.soundManager.playEffect();
		MahjongGame.openStorePage();
		PlayerData playerData = GameApp.playerData;
		playerData.rateStatus = 1;
		Preferences prefs = playerData.preferences;
		// Same key that PlayerData reads at start; the answer persists only once the flush below
		// runs.
		prefs.putInteger("rateStatus", playerData.rateStatus);
		prefs.flush();
		// Pops last, after the preference has been flushed.
		MahjongGame.popScreen();
	}
}
