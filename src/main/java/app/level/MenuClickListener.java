/*
 * Click handler that switches to a new MenuScreen(true) and then asks MahjongGame to show an
 * interstitial.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.data.MahjongGame;

public final class MenuClickListener extends ClickListener {
	@Override
	public void clicked (InputEvent event, float x, float y) {
		MahjongGame.switchScreen(new MenuScreen(true));
		MahjongGame.showInterstitial();
	}
}
