package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Collections;

import app.board.Board;
import app.board.Layer;
import app.board.Tile;
import app.ui.Labels;

import static app.core.GameApp.soundManager;

/**
 * Runs when no pair can be removed. It either moves the last stacked tile down or reshuffles all
 * types until a match exists, while two or more tiles are free, then rebuilds the board.
 */
public final class NoMoreMovesTask implements Runnable {
	public final TileClickListener listener;

	public NoMoreMovesTask(TileClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		final GameScreen screen = listener.screen;
		final Board field = screen.field;

		// With two tiles left, shuffling cannot change which tiles pair up, so the upper tile is
		// placed on layer 0 instead. This requires a layer 1.
		if (field.remainingTiles==2) {
			Tile tile1=null,tile2=null;
			for (int l = 0; l < field.layerCount; l++) {
				final Layer layer = field.layers[l];
				final Tile[][] tiles = layer.tiles;
				for (int x = 0; x < layer.width; x++)
					for (int y = 0; y < layer.height; y++) {
						final Tile tile = tiles[x][y];
						if (tile == null) {
							continue;
						}
						if (tile.layer==0){
							tile2=tile;
						}else if (tile.layer==1){
							tile1=tile;
						}
					}
			}
			if (tile1!=null&&tile2!=null){
				//把上层的牌移到底层旁边的空位
				int x=tile1.column,y=tile1.row;
				// Leaves row y unchanged and uses column 0, or column 1 when the tile was in
				// column 0.
				field.layers[1].tiles[x][y]=null;
				tile1.layer=0;
				if (x>0)tile1.column=0;
				else tile1.column=1;
				field.layers[0].tiles[tile1.column][y]=tile1;
			}else{
				Gdx.app.error("board","retryFill faild");
			}
		} else {
			// Collects every remaining type, so each type keeps its count through the shuffle.
			final ArrayList<Integer> typeList = new ArrayList<Integer>();
			for (int l = 0; l < field.layerCount; l++) {
				final Layer layer = field.layers[l];
				final Tile[][] tiles = layer.tiles;
				for (int x = 0; x < layer.width; x++)
					for (int y = 0; y < layer.height; y++) {
						final Tile tile = tiles[x][y];
						if (tile != null) {
							typeList.add(Integer.valueOf(tile.index));
						}
					}
			}
			// random order
			int loopCount = 0;
			// Repeats until findMatch reports a pair, or once fewer than two tiles are free, as no
			// order of types can free a pair then. loopCount only feeds the log.
			do {
				Collections.shuffle(typeList);
				int l, count;
				for (l = 0, count = 0; l < field.layerCount; l++) {
					final Layer layer = field.layers[l];
					final Tile[][] tiles = layer.tiles;
					for (int x = 0; x < layer.width; x++)
						for (int y = 0; y < layer.height; y++) {
							final Tile tile = tiles[x][y];
							if (tile != null) {
								// The cells are walked in the same order as the collection, so
								// count ends at typeList.size().
								tile.index = typeList.get(count);
								count++;
							}
						}
				}
				Gdx.app.log("board", "retryFill:" + loopCount);
				loopCount++;
			} while (field.findMatch().size() == 0 && field.freeTiles.size() > 1);
		}

		final Label actor = Labels.create("No More Move");
		screen.stage.addActor(actor);
		if (soundManager.effectOn){
			soundManager.dashSound.play();
		}
		// Recreates the actors from the changed model. It also pauses the clock until the fade-in
		// finishes.
		screen.buildBoard();
	}
}
