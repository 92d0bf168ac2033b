package app.level;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.ui.Sprites;
import app.ui.TileActor;

/**
 * Same as ScorePopupLeft, but shifted right and silent. Only the left popup plays a sound.
 */
public final class ScorePopupRight implements Runnable {
	public final GameScreen board;
	public final int matchId;
	public final TileActor tile;

	public ScorePopupRight(GameScreen board, int matchId, TileActor tile) {
		this.board = board;
		this.matchId = matchId;
		this.tile = tile;
	}

	@Override
	public void run() {
		Actor image = Sprites.create(1.5f * board.tileWidth * 1.5f, 1.5f * board.tileHeight * 1.5f, matchId);
		// x moves by plus 0.375 tile width, where the left popup moves by minus.
		image.setPosition(tile.getX() + 0.375f * board.tileWidth, tile.getY() - 0.375f * board.tileHeight);
		board.stage.addActor(image);
		image.setTouchable(Touchable.disabled);
	}
}
