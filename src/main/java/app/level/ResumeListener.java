/*
 * Returns from the options screen by popping it off the screen stack, then plays the click effect.
 */
package app.level;

import app.core.GameApp;
import app.data.MahjongGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ResumeListener extends ClickListener {
	public final OptionsScreen optionsScreen;

	public ResumeListener(OptionsScreen optionsScreen) {
		this.optionsScreen = optionsScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A click after the options screen has been disposed does nothing, so it cannot pop a
		// second screen.
		if (optionsScreen.disposed) {
			return;
		}
		MahjongGame.popScreen();
		GameApp.soundManager.playEffect();
	}
}
