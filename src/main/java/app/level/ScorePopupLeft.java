/*
 * Runnable that shows a sprite of the given style over a tile, offset to the left, and plays the
 * bomb sound when effects are on.
 */
package app.level;

import app.core.GameApp;
import app.data.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.ui.Sprites;
import app.ui.TileActor;

public final class ScorePopupLeft implements Runnable {
	public final GameScreen screen;
	public final int style;
	public final TileActor tile;

	public ScorePopupLeft(GameScreen screen, int style, TileActor tile) {
		this.screen = screen;
		this.style = style;
		this.tile = tile;
	}

	@Override
	public void run() {
		// The sprite is 1.5 * 1.5 = 2.25 tile sizes; with a 40-wide tile it is 90 wide.
		Actor image = Sprites.create(1.5f * screen.tileWidth * 1.5f, 1.5f * screen.tileHeight * 1.5f, style);
		// Offset is 0.375 of a tile left and down, i.e. 15 left for a 40-wide tile.
		image.setPosition(tile.getX() - 0.375f * screen.tileWidth, tile.getY() - 0.375f * screen.tileHeight);
		screen.stage.addActor(image);
		// Disabled touch keeps the sprite from taking input meant for the tiles below.
		image.setTouchable(Touchable.disabled);
		SoundManager soundManager = GameApp.soundManager;
		if (soundManager.effectOn) {
			soundManager.bombSound.play();
		}
	}
}
