/*
 * Runs as a queued action for the find-pair tool: it asks the board for a matching pair,
 * highlights both tile actors, adds one to the scorer's colour-match count and floats a red "-50"
 * popup above the find button.
 */
package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.board.Board;
import app.board.Tile;
import app.ui.ActionQueue;
import app.ui.Popups;
import app.ui.TileActor;

import java.util.ArrayList;

/**
 * Highlights the free pair that board.findMatch finds, counts a colour match and shows a -50 popup.
 */
public final class ColorMatchAction implements ActionQueue.Action {
	public final GameScreen game;

	public ColorMatchAction(GameScreen game) {
		this.game = game;
	}

	@Override
	public void apply() {
		Board board = game.field;
		ArrayList<Tile> matched = board.findMatch();

		// With fewer than two tiles returned there is no pair, so nothing is highlighted, counted
		// or shown.
		if (matched.size() < 2) {
			return;
		}

		Tile match1 = matched.get(0);
		Tile match2 = matched.get(1);

		// Each tile's actor is looked up by name in the table of its own layer, relying on the
		// actor being named with its tile's toString.
		TileActor matchActor1 = game.layerTables[match1.layer].findActor(match1.toString());
		TileActor matchActor2 = game.layerTables[match2.layer].findActor(match2.toString());
		matchActor1.highlight();
		matchActor2.highlight();

		game.scorer.colorMatches++;

		Actor penaltyLabel = Popups.create("-50", Color.RED);
		float labelX = game.findButton.getX();
		float labelY = game.findButton.getY() + 50.0f;
		// tmpPosition is a scratch vector shared on the screen; the button position is treated as
		// local to toolTable and converted to stage coordinates, so the popup sits 50 units above
		// the find button.
		Vector2 localPos = game.tmpPosition;
		localPos.set(labelX, labelY);
		game.toolTable.localToStageCoordinates(localPos);
		penaltyLabel.setPosition(localPos.x, localPos.y);
		game.stage.addActor(penaltyLabel);
	}
}
