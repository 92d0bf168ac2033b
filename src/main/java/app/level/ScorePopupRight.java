/*
 * Runnable that shows the same 2.25-tile sprite as ScorePopupLeft, but offset 0.375 of a tile to
 * the right of the tile instead of left, and plays no sound.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.ui.Sprites;
import app.ui.TileActor;

public final class ScorePopupRight implements Runnable {
	public final GameScreen screen;
	public final int style;
	public final TileActor tile;

	public ScorePopupRight(GameScreen screen, int style, TileActor tile) {
		this.screen = screen;
		this.style = style;
		this.tile = tile;
	}

	@Override
	public void run() {
		Actor image = Sprites.create(1.5f * screen.tileWidth * 1.5f, 1.5f * screen.tileHeight * 1.5f, style);
		image.setPosition(tile.getX() + 0.375f * screen.tileWidth, tile.getY() - 0.375f * screen.tileHeight);
		screen.stage.addActor(image);
		image.setTouchable(Touchable.disabled);
	}
}
