/*
 * Queued action for the shuffle tool that rearranges the remaining tiles, rebuilds the board's
 * actors, shows a "Shuffle" label, counts the shuffle and floats a red "-100" popup above the
 * refresh button. With exactly two tiles left it moves the layer 1 tile down to layer 0; otherwise
 * it gathers the remaining tile indexes and refills the board from one index per pair.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.board.Board;
import app.board.Layer;
import app.board.Tile;
import app.ui.ActionQueue;
import app.ui.Labels;
import app.ui.Popups;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffleAction implements ActionQueue.Action {
	public final GameScreen game;

	public ShuffleAction(GameScreen game) {
		this.game = game;
	}

	@Override
	public void apply() {
		Board board = game.field;

		if (board.remainingTiles == 2) {
			// two tiles left: move the layer 1 tile down onto layer 0
			Tile lowerTile = null, upperTile = null;

			// The scan keeps the last tile seen on layer 0 and the last on layer 1; tiles on
			// higher layers are not recorded.
			for (int l = 0; l < board.layerCount; l++) {
				for (int c = 0; c < board.layers[l].width; c++) {
					for (int r = 0; r < board.layers[l].height; r++) {
						Tile tile = board.layers[l].tiles[c][r];
						if (tile == null) {
							continue;
						}
						if (tile.layer == 0) {
							lowerTile = tile;
						} else if (tile.layer == 1) {
							upperTile = tile;
						}
					}
				}
			}

			if (lowerTile != null && upperTile != null) {
				Layer[] layers = board.layers;
				Tile[][] layerTiles = layers[1].tiles;
				int column = upperTile.column;
				Tile[] columnArray = layerTiles[column];
				int row = upperTile.row;
				// The tile is cleared from its layer 1 slot before being placed again, so it is
				// not held twice.
				columnArray[row] = null;

				upperTile.layer = 0;

				// The tile moves to column 0, or to column 1 if it was already in column 0, and
				// keeps its row; e.g. column 3 row 2 becomes layer 0, column 0, row 2.
				if (column > 0) {
					upperTile.column = 0;
				} else {
					upperTile.column = 1;
				}

				layers[0].tiles[upperTile.column][row] = upperTile;
			} else {
				// If either tile was not found nothing moves, only an error is logged, and the
				// board is still rebuilt below.
				Gdx.app.error("board", "retryFill faild");
			}
			game.buildBoard();
		} else {
			ArrayList<Integer> ids = new ArrayList<>();

			for (int l = 0; l < board.layerCount; l++) {
				for (int c = 0; c < board.layers[l].width; c++) {
					for (int r = 0; r < board.layers[l].height; r++) {
						Tile tile = board.layers[l].tiles[c][r];
						if (tile == null) {
							continue;
						}
						// Collects the index of every tile left on the board, across all layers.
						ids.add(tile.index);
					}
				}
			}

			// take every second id of the sorted list and refill the board with them
			Collections.sort(ids);
			ArrayList<Integer> pairs = new ArrayList<>();
			int i = 0;
			// With sorted ids [3, 3, 7, 7, 9, 9] the loop takes positions 0, 2 and 4, giving [3,
			// 7, 9]; an odd count leaves the last id out.
			while (i < ids.size() / 2) {
				pairs.add(ids.get(i * 2));
				i++;
			}

			board.fillBoard(pairs);
			game.buildBoard();
		}

		Label shuffleLabel = Labels.create("Shuffle");
		game.stage.addActor(shuffleLabel);

		// Unlike the hint, a shuffle always counts, even when the two-tile move failed.
		game.scorer.shuffles++;

		Actor penaltyLabel = Popups.create("-100", Color.RED);
		// Placed like the other tool popups: 50 units above the refresh button, converted from
		// toolTable to stage coordinates through the shared scratch vector.
		float labelX = game.refreshButton.getX();
		float labelY = game.refreshButton.getY() + 50.0f;
		Vector2 localPos = game.tmpPosition;
		localPos.set(labelX, labelY);
		game.toolTable.localToStageCoordinates(localPos);
		penaltyLabel.setPosition(localPos.x, localPos.y);
		game.stage.addActor(penaltyLabel);
	}
}
