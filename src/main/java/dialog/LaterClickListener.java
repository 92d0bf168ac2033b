/*
 * Closes the rate dialog with a click sound but records nothing, so rateStatus stays as it was.
 */
package dialog;

import app.core.GameApp;
import app.data.MahjongGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Returns to the level; the dialog asks again later. */
public final class LaterClickListener extends ClickListener {
	@Override
	public void clicked (InputEvent event, float x, float y) {
		GameApp.soundManager.playEffect();
		// popScreen needs the level still under the dialog on the stack.
		MahjongGame.popScreen();
	}
}
