/*
 * Shows a progress bar while the asset manager loads, then hands the loaded skin, atlases, sounds
 * and music to the shared game objects and switches to the menu. Work is spread over render calls:
 * frame 0 only draws the base screen, frame 1 creates the ShapeRenderer, and from frame 2 each
 * render advances loading and either draws the bar or, once loading ends, assigns the assets and
 * leaves.
 */
package app.level;

import app.core.GameApp;
import app.data.MahjongGame;
import app.data.SoundManager;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class LoadingScreen extends BaseScreen {
	public final AssetManager assetManager;
	/**
	 * Counts render calls; it drives the start-up steps above and keeps rising after them.
	 */
	public int frame = 0;
	public final Color barColor = new Color(0x4048ccff);
	public ShapeRenderer shapeRenderer;

	public LoadingScreen(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		if (frame == 1) {
			shapeRenderer = new ShapeRenderer();
		}
		// update() is also called in the completion check below, so one render can advance loading
		// twice; the bar is drawn only when this first call reports work left.
		if (frame > 1 && !assetManager.update()) {
			// The bar is 80% of the stage's smaller side; on a 320 by 480 stage that is min(384,
			// 256) = 256 wide, centred at x = 160 - 128 = 32 and placed at y = 480 * 0.3 = 144.
			int barWidth = (int)Math.min(0.8f * stage.getHeight(), 0.8 *
				stage.getWidth());
			int barX = (int)((stage.getWidth() / 2) - (barWidth / 2.0f));
			int barY = (int)(stage.getHeight() * .3f);
			// Filled length scales with progress, e.g. 0.5 * 256 = 128.
			int barDone = (int)(assetManager.getProgress() * barWidth);

			shapeRenderer.setColor(barColor);
			shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.rect(barX, barY, barWidth, 20);
			shapeRenderer.end();
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			// The fill is inset 5 left and 6 up inside the 20-high outline and is 9 high; at full
			// progress on a 256 bar it is 245 wide, ending 6 short of the right edge.
			shapeRenderer.rect(barX + 5, barY + 6, barDone - 11, 9);
			shapeRenderer.end();
		}
		// Each field's type must match the type the asset was queued with. A wrong type or an unqueued
		// path throws here.
		if (frame > 1 && assetManager.update()) {
			GameApp.skin = assetManager.get("data/uiskin.json");
			GameApp.tileAtlas = assetManager.get("data/tile/tile.atlas");
			GameApp.backgroundAtlas = assetManager.get("data/background/background.atlas");

			SoundManager soundManager = GameApp.soundManager;
			soundManager.clearSound = assetManager.get("data/audio/sfx_clr.mp3");
			soundManager.bombSound = assetManager.get("data/audio/sfx_bomb.mp3");
			soundManager.clickSound = assetManager.get("data/audio/sfx_click.mp3");
			soundManager.dashSound = assetManager.get("data/audio/sfx_dash.mp3");
			soundManager.noClearSound = assetManager.get("data/audio/sfx_noclr.mp3");
			soundManager.unswapSound = assetManager.get("data/audio/sfx_unswap.mp3");
			soundManager.levelStartSound = assetManager.get("data/audio/levelstart.mp3");
			// The music asset is fetched by soundManager.musicPath, so that path must be the one
			// the music was queued under.
			soundManager.music = assetManager.get(soundManager.musicPath);

			MahjongGame.switchScreen(new MenuScreen(false));
		}
		frame++;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		super.dispose();
		// The renderer only exists once frame 1 has run, so disposing earlier finds null here.
		if (shapeRenderer != null) {
			shapeRenderer.dispose();
		}
	}
}
