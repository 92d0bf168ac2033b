/*
 * Flies gold stars onto a LevelClearStage's dark star slots, one per earned star, and marks each
 * landing with a ring of shock sprites and the click sound. It must run after starTable has been
 * filled, because it looks up each slot by name and copies that slot's size and position.
 */
package app.level;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.GameApp;

public final class StarRevealRunnable implements Runnable {
	public final int starCount;
	public final LevelClearStage owner;

	public StarRevealRunnable (LevelClearStage levelClearStage, int starCount) {
		this.owner = levelClearStage;
		this.starCount = starCount;
	}

	@Override
	public void run () {
		// A starCount of 0 adds nothing; the slots run only from star_0 to star_2.
		for (int i = 0; i < starCount; i++) {
			final Image starImage = new Image(GameApp.tileAtlas.findRegion("win-star"));
			starImage.setColor(1, 1, 1, 0);
			starImage.setX(0);
			starImage.setY(0);

			owner.starTable.addActor(starImage);

			final Actor target = owner.starTable.findActor("star_" + i);
			starImage.setBounds(0, 0, target.getWidth(), target.getHeight());

			final Vector2 position = new Vector2(target.getX(), target.getY());

			// Star i starts after i+1 seconds (stars at 1, 2 and 3 s). Its 0.75 s move and its 0.5
			// s + 0.25 s scale finish together, and the burst follows.
			starImage.addAction(Actions.delay(i + 1, Actions.sequence(
				Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(position.x, position.y, 0.75f, Interpolation.swing),
					Actions.sequence(Actions.scaleTo(3, 3, 0.5f), Actions.scaleTo(1, 1, 0.25f))), Actions.run(new Runnable() {

					@Override
					public void run () {
						// Twelve sprites 30 degrees apart, offset by 15 (15, 45 … 345). Each is 16
						// px, centred on the star, moves 128 px out, fades and removes itself;
						// toBack keeps it behind the stars.
						float offset = 360 / 12f;
						for (int j = 0; j < 12; j++) {
							double radian = Math.toRadians((j * offset) + offset / 2);

							float x = (float)(Math.cos(radian) * 128);
							float y = (float)(Math.sin(radian) * 128);

							Image shock = new Image(GameApp.tileAtlas.findRegion("win-shock"));

							shock.setBounds(position.x + target.getWidth() / 2 - 8, position.y + target.getHeight() / 2 - 8, 16, 16);

							shock.addAction(Actions.sequence(Actions.moveBy(x, y, 1, Interpolation.circleOut),
								Actions.fadeOut(1), Actions.removeActor()));

							owner.starTable.addActor(shock);
							shock.toBack();
						}
					}
				}), Actions.delay(0.1f, Actions.run(new SfxPlayRunnable())))));
		}
	}
}
