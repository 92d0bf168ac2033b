/*
 * Builds the level-clear screen. It adds a background, an empty full-screen overlay table, a
 * second background image used as a flash, and 140 tile images. The tiles fly in from all four
 * edges, meet at the centre and burst outward. A delayed action on the overlay table then adds the
 * result dialog: a "Level Clear" title, the score, the best score, three dark star slots and Next,
 * Replay and Menu buttons. The same action starts StarRevealRunnable and the flash. If music is
 * enabled, the win tune replaces the current music as soon as the constructor runs.
 */
package app.level;

import app.board.Tile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import app.core.GameApp;
import app.data.SoundManager;

public final class LevelClearStage extends BaseScreen {

	public int starCount = 0;
	public final Image flashImage;
	public final Table overlayTable;
	/**
	 * Stays null until the delayed dialog code runs, about 3.33 s after construction;
	 * StarRevealRunnable reads it and finds the dark star slots in it by name.
	 */
	public Table starTable;
	public int score = 0, bestScore = 0;
	/**
	 * NextClickListener and ReplayClickListener read this to pick the level they open.
	 */
	public int level = 0;

	public LevelClearStage (int level, int score, int best, int starCount) {
		this.level = level;

		this.starCount = starCount;
		this.score = score;
		this.bestScore = best;

		Image bg = new Image(GameApp.backgroundAtlas.findRegion("world-background"));
		bg.setScaling(Scaling.fill);
		bg.setFillParent(true);

		stage.addActor(bg);

		// Holds no children; its only job here is to carry the delayed action that builds the
		// dialog.
		overlayTable = new Table();
		overlayTable.setFillParent(true);
		stage.addActor(overlayTable);

		TextureAtlas.AtlasRegion backgroundRegion = GameApp.backgroundAtlas.findRegion("world-background2");

		// Added after the overlay, so it draws above the background; the dialog code later scales
		// it to 20x and dims it to quarter alpha over 2 s.
		flashImage = new Image(backgroundRegion);
		flashImage.setFillParent(true);
		flashImage.setOrigin(Align.center);
		stage.addActor(flashImage);

		float backW = stage.getWidth();
		float backH = stage.getHeight();

		float centerX = stage.getWidth() / 2;
		float centerY = stage.getHeight() / 2;

		// Each pass makes four copies of tile image i, one per screen edge. All four share one
		// random angle for their final burst.
		for (int i = 0; i < 35; i++) {
			float angle = (float) (MathUtils.random() * Math.PI * 2);

			Image tile = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
			tile.setSize(48 * 1f, 68 * 1f);
			// Starts left of the screen, with x between -backW-100 and -100, so the 1 s
			// moveBy(backW) ends it between -100 and backW-100.
			tile.setPosition(-MathUtils.random() * backW - 100, MathUtils.random() * backH);

			// The burst length is three quarters of the width whatever the angle, e.g. 360 px on a
			// 480-wide stage.
			float distance = backW * 0.75f;

			// Timeline: 1 s slide in, 0.25 s pause, 1 s to the centre, 1/12 s pause, then 1 s of
			// scaling, fly-out and fade, about 3.333 s in all.
			tile.addAction(Actions.sequence(Actions.delay(0), Actions.moveBy(backW, 0, 1),
				Actions.delay(0.25f), Actions.moveTo(centerX - tile.getWidth() / 2, centerY - tile.getHeight() / 2, 1),
				Actions.delay(1 / 12f),
				Actions.parallel(Actions.scaleTo(5f, 5f, 1), Actions.moveBy(MathUtils.cos(angle) * distance,
					MathUtils.sin(angle) * distance, 1), Actions.fadeOut(1)))); // Suck into center and shoot out

			Image tile2 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
			tile2.setSize(48 * 1f, 68 * 1f);
			// Starts one to two widths to the right and slides left by backW, ending inside the
			// screen horizontally.
			tile2.setPosition((1 + MathUtils.random()) * backW, MathUtils.random() * backH);

			distance = backW * 0.75f;

			tile2.addAction(Actions.sequence(Actions.delay(0), Actions.moveBy(-backW, 0, 1),
				Actions.delay(0.25f), Actions.moveTo(centerX - tile.getWidth() / 2, centerY - tile.getHeight() / 2, 1),
				Actions.delay(1 / 12f),
				Actions.parallel(Actions.scaleTo(5f, 5f, 1), Actions.moveBy(MathUtils.cos(angle) * distance,
					MathUtils.sin(angle) * distance, 1), Actions.fadeOut(1)))); // Suck into center and shoot out

			Image tile3 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
			tile3.setSize(48 * 1f, 68 * 1f);
			// Starts above the top edge, with y between backH and 2*backH, and drops by backH.
			tile3.setPosition(MathUtils.random() * backW, (1 + MathUtils.random()) * backH);

			distance = backW * 0.75f;

			tile3.addAction(Actions.sequence(Actions.delay(0), Actions.moveBy(0, -backH, 1),
				Actions.delay(0.25f), Actions.moveTo(centerX - tile.getWidth() / 2, centerY - tile.getHeight() / 2, 1),
				Actions.delay(1 / 12f),
				Actions.parallel(Actions.scaleTo(5f, 5f, 1), Actions.moveBy(MathUtils.cos(angle) * distance,
					MathUtils.sin(angle) * distance, 1), Actions.fadeOut(1)))); // Suck into center and shoot out

			Image tile4 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
			tile4.setSize(48 * 1f, 68 * 1f);
			// Starts below the bottom edge, with y between -backH-100 and -100, and rises by
			// backH.
			tile4.setPosition(MathUtils.random() * backW, (-1 + MathUtils.random()) * backH - 100);

			distance = backW * 0.75f;

			tile4.addAction(Actions.sequence(Actions.delay(0), Actions.moveBy(0, backH, 1),
				Actions.delay(0.25f), Actions.moveTo(centerX - tile.getWidth() / 2, centerY - tile.getHeight() / 2, 1),
				Actions.delay(1 / 12f),
				Actions.parallel(Actions.scaleTo(5f, 5f, 1), Actions.moveBy(MathUtils.cos(angle) * distance,
					MathUtils.sin(angle) * distance, 1), Actions.fadeOut(1)))); // Suck into center and shoot out

			stage.addActor(tile);
			stage.addActor(tile2);
			stage.addActor(tile3);
			stage.addActor(tile4);
			// Centring the origin makes the 5x scale grow around each tile's middle; actions run
			// only when the stage acts, so setting this after addAction still applies.
			tile.setOrigin(Align.center);
			tile2.setOrigin(Align.center);
			tile3.setOrigin(Align.center);
			tile4.setOrigin(Align.center);
		}

		// 3.3333335 s equals the tile timeline, so the dialog appears just as the tiles finish
		// fading.
		overlayTable.addAction(Actions.delay(3.3333335f, Actions.run(new Runnable() {

			@Override
			public void run () {
				Table mainTable = new Table();

				float width = stage.getWidth();
				float height = stage.getHeight();
				float pWidth = width * 0.8f;
				mainTable.setBackground(GameApp.skin.getDrawable("dialog"));
				// A square 80% of the stage width, centred both ways: on a 480x800 stage it is 384
				// px wide at (48, 208).
				mainTable.setBounds((width - pWidth) / 2, (height - pWidth) / 2, pWidth, pWidth);

				stage.addActor(mainTable);

				Label levelClear = new Label("Level Clear", GameApp.skin);
				Label score = new Label("Score: " + LevelClearStage.this.score, GameApp.skin);
				Label best = new Label("Best Score: " + LevelClearStage.this.bestScore, GameApp.skin);
				levelClear.setColor(Color.GOLD);
				score.setColor(Color.GOLD);
				best.setColor(Color.GOLD);

				starTable = new Table();
				for (int i = 0; i < 3; i++) {
					Image star = new Image(GameApp.tileAtlas.findRegion("win-star-dark"));
					// The names star_0 to star_2 let StarRevealRunnable look up each slot to fly a
					// gold star onto.
					star.setName("star_" + i);
					starTable.add(star).size(64).padTop(10).padLeft(20).padRight(20).padBottom(0);
				}

				TextButton next = new TextButton("Next", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
				TextButton menu = new TextButton("Menu", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
				TextButton replay = new TextButton("Replay", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));

				next.addListener(new NextClickListener(LevelClearStage.this));
				replay.addListener(new ReplayClickListener(LevelClearStage.this));
				menu.addListener(new MenuClickListener());

				mainTable.add(levelClear).expand().center().row();
				mainTable.add(score).expand().center().row();
				mainTable.add(best).expand().center().row();
				mainTable.add(starTable).expand().center().row();

				Table buttonTable = new Table();
				buttonTable.add(next).size(110, 45).pad(10);
				buttonTable.add(replay).size(110, 45).pad(10);
				buttonTable.add(menu).size(110, 45).pad(10);

				mainTable.add(buttonTable).expand().fillX().bottom().row();

				// Half a second after the dialog appears, gold stars begin flying onto the first
				// starCount slots.
				starTable.addAction(Actions.delay(0.5f, Actions.run(new StarRevealRunnable(LevelClearStage.this, starCount))));

				flashImage.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(20, 20, 2), Actions.alpha(0.25f, 2))));
			}
		})));

		// Replace any running music with the level clear tune, played once
		SoundManager soundManager = GameApp.soundManager;
		// When music is off, nothing here runs and the previous music object is kept.
		if (soundManager.musicOn) {
			Music music = soundManager.music;
			if (music != null) {
				music.dispose();
			}
			(soundManager.music = Gdx.audio.newMusic(Gdx.files.internal(soundManager.winMusicPath))).play();
			soundManager.music.setVolume(1f);
			soundManager.music.setLooping(false);
		}
	}
}
