/*
 * Opens the options screen on click through MahjongGame.pushScreen, the counterpart of the
 * popScreen call in ResumeListener.
 */
package app.level;

import app.data.MahjongGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class OptionsButtonListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		MahjongGame.pushScreen(new OptionsScreen());
	}
}
