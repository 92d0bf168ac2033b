/*
 * Click handler that restarts the cleared level by switching to a new GameScreen for the stage's
 * level number, then shows an interstitial.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.data.MahjongGame;

public final class ReplayClickListener extends ClickListener {
	public final LevelClearStage screen;

	public ReplayClickListener (LevelClearStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		MahjongGame.switchScreen(new GameScreen(screen.level));
		MahjongGame.showInterstitial();
	}
}
