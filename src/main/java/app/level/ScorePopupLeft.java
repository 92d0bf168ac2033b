package app.level;

import app.core.GameApp;
import app.data.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.ui.Sprites;
import app.ui.TileActor;

/**
 * Places a match sprite at the left tile and plays the bomb sound when effects are on.
 */
public final class ScorePopupLeft implements Runnable {
	public final GameScreen board;
	public final int matchId;
	public final TileActor tile;

	public ScorePopupLeft(GameScreen board, int matchId, TileActor tile) {
		this.board = board;
		this.matchId = matchId;
		this.tile = tile;
	}

	@Override
	public void run() {
		// The sprite is 2.25 tiles in each direction. Tiles of 40x50 give 90x112.5, placed at x-15
		// and y-18.75.
		Actor image = Sprites.create(1.5f * board.tileWidth * 1.5f, 1.5f * board.tileHeight * 1.5f, matchId);
		image.setPosition(tile.getX() - 0.375f * board.tileWidth, tile.getY() - 0.375f * board.tileHeight);
		board.stage.addActor(image);
		// Disabling touch keeps the sprite from catching taps meant for tiles.
		image.setTouchable(Touchable.disabled);
		SoundManager soundManager = GameApp.soundManager;
		if (soundManager.effectOn) {
			soundManager.bombSound.play();
		}
	}
}
