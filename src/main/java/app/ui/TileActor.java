/*
 * Draws one board tile from the atlas, placed in tile units on its layer's table, and gives the
 * Find flash and draw order to the game code.
 */
package app.ui;

import app.board.Tile;
import app.core.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * One tile on its layer's table, named after the tile. Row 0 is at the top; the offsets shift it
 * right and up, as Board.isFree reads them.
 */
public final class TileActor extends Image {
    public final Tile tile;

    public TileActor(Tile tile, int tileWidth, int tileHeight) {
        // The face image comes from the tile's index through Tile.getImageName.
        super(GameApp.tileAtlas.findRegion(Tile.getImageName(tile.index)));
        this.tile = tile;
        // The name lets code find this actor in its layer table with findActor(tile.toString()).
        setName(tile.toString());
        // y is flipped, e.g. row 0 with no offset sits at 10 tile heights and row 10 at 0. Offsets
        // are in tile units, so xOffset 0.5 moves the tile half a tile right.
        setBounds((tile.column + tile.xOffset) * tileWidth, (10 - tile.row + tile.yOffset) * tileHeight,
                tileWidth, tileHeight);
        setOrigin(Align.center);
    }

    /** Flashes the tile gold three times: the Find tool's mark. */
    public void highlight() {
        // Three cycles of 0.6 s, 1.8 s in all, ending back at white.
        addAction(Actions.repeat(3, Actions.sequence(Actions.color(Color.GOLD, 0.3f),
                Actions.color(Color.WHITE, 0.3f))));
    }

    /** Draws the tile above its siblings. */
    public void raise() {
        toFront();
    }
}
