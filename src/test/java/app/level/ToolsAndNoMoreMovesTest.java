/*
 * Checks the shuffle, find and light tools and the no-more-moves handling on level 1's ten-tile
 * board. trim cuts the board to eight tiles, and blockEveryPair then rewrites their types so that
 * no free pair is left. This gives each test a known stuck position. Types are compared as sorted
 * lists, so a reshuffle must keep which types exist while moving them.
 */
package app.level;

import app.HeadlessGame;
import app.board.Board;
import app.board.Tile;
import app.ui.TileActor;
import com.badlogic.gdx.graphics.Color;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;

import static org.junit.Assert.*;

public class ToolsAndNoMoreMovesTest extends HeadlessGame {
    /** Leaves on level 1's board the stacks at columns 4 and 5 of row 4 and row 5 whole. */
    private static ArrayList<Tile> trim(Board field) {
        // Removing these two layer-0 tiles leaves eight, four free and four blocked, which
        // blockEveryPair relies on.
        field.removeTile(field.layers[0].tiles[3][4]);
        field.removeTile(field.layers[0].tiles[6][4]);
        ArrayList<Tile> left = new ArrayList<>();
        for (int z = 0; z < 2; z++)
            for (Tile[] column : field.layers[z].tiles)
                for (Tile tile : column)
                    if (tile != null) left.add(tile);
        return left;
    }

    /** Gives the four free tiles four types and the four blocked ones the same four, so no pair is free. */
    private static ArrayList<Integer> blockEveryPair(Board field, ArrayList<Tile> left) {
        // Free tiles get types 0 to 3 in list order and the rest get -1. The second pass counts
        // down from 4, giving the blocked tiles 3, 2, 1 and 0, so each type has one free tile and
        // one blocked tile.
        ArrayList<Tile> free = field.collectFreeTiles();
        int type = 0;
        for (Tile tile : left) {
            tile.index = free.contains(tile) ? type++ : -1;
        }
        for (Tile tile : left) {
            if (tile.index == -1) tile.index = --type;
        }
        return types(left);
    }

    private static ArrayList<Integer> types(ArrayList<Tile> tiles) {
        // Sorting makes the list compare as a multiset of types, whichever tile holds which type.
        ArrayList<Integer> types = new ArrayList<>();
        for (Tile tile : tiles) types.add(tile.index);
        Collections.sort(types);
        return types;
    }

    @Test
    public void noMoreMovesReshufflesTheTypesUntilAPairIsFree() {
        GameScreen screen = play(0);
        ArrayList<Tile> left = trim(screen.field);
        ArrayList<Integer> before = blockEveryPair(screen.field, left);
        assertTrue(screen.field.findMatch().isEmpty());
        new NoMoreMovesTask(new TileClickListener(screen, null)).run();
        // The task must leave a free pair, the same eight types, the message and all eight tiles.
        assertEquals(2, screen.field.findMatch().size());
        assertEquals(before, types(left));
        assertNotNull(find(root(), text("No More Move")));
        assertEquals(8, count(root(), a -> a instanceof TileActor));
    }

    /**
     * The timeout turns a reshuffle that never ends into a failure instead of a hang.
     */
    @Test(timeout = 10000)
    public void noMoreMovesEndsWhenFewerThanTwoTilesAreFree() {
        GameScreen screen = play(0);
        Board field = screen.field;
        trim(field);
        Tile[][] lower = field.layers[0].tiles;
        // Removes four more tiles, leaving three on layer 0 and one above them.
        for (Tile tile : new Tile[]{lower[3][5], lower[5][5], lower[6][5], field.layers[1].tiles[5][4]}) {
            field.removeTile(tile);
        }
        // Half a tile right and up, the upper tile covers all three tiles left on layer 0.
        Tile upper = field.layers[1].tiles[4][4];
        upper.xOffset = 0.5f;
        upper.yOffset = -0.5f;
        // With one free tile no pair can form, so the task must stop, still show the message and
        // leave all four tiles.
        assertEquals(1, field.collectFreeTiles().size());
        new NoMoreMovesTask(new TileClickListener(screen, null)).run();
        assertNotNull(find(root(), text("No More Move")));
        assertEquals(4, count(root(), a -> a instanceof TileActor));
    }

    @Test
    public void noMoreMovesWithTwoTilesLeftMovesTheUpperOneDown() {
        GameScreen screen = play(0);
        Board field = screen.field;
        Tile lower = field.layers[0].tiles[4][4];
        Tile upper = field.layers[1].tiles[4][4];
        for (Tile tile : trim(field)) {
            if (tile != lower && tile != upper) field.removeTile(tile);
        }
        // Giving the upper tile the lower tile's type makes a pair that cannot be taken, because
        // the upper tile blocks the lower one.
        upper.index = lower.index;
        assertTrue(field.findMatch().isEmpty());
        new NoMoreMovesTask(new TileClickListener(screen, null)).run();
        // The task moves the upper tile down to layer 0 at column 0, row 4, which frees both
        // tiles.
        assertSame(upper, field.layers[0].tiles[0][4]);
        assertNull(field.layers[1].tiles[4][4]);
        assertEquals(2, field.findMatch().size());
    }

    @Test
    public void shuffleDealsTheSameTypesAgainAndCostsItsPenalty() {
        GameScreen screen = play(0);
        ArrayList<Tile> left = trim(screen.field);
        ArrayList<Integer> before = blockEveryPair(screen.field, left);
        click(screen.refreshButton);
        assertEquals(1, screen.scorer.shuffles);
        assertEquals(before, types(left));
        assertNotNull(find(root(), text("Shuffle")));
        assertNotNull(find(root(), text("-100")));
    }

    @Test
    public void findHighlightsAFreePairForItsPenaltyAndCostsNothingWithoutOne() {
        GameScreen screen = play(0);
        click(screen.findButton);
        assertEquals(1, screen.scorer.colorMatches);
        // Find stores its pair in field.matches, and both tiles must be free, of one type and
        // animated.
        for (Tile tile : screen.field.matches) {
            assertTrue(actor(screen, tile).hasActions());
            assertTrue(screen.field.isFree(tile));
        }
        assertEquals(screen.field.matches.get(0).index, screen.field.matches.get(1).index);

        // With every pair blocked, a second find is not counted.
        blockEveryPair(screen.field, trim(screen.field));
        click(screen.findButton);
        assertEquals(1, screen.scorer.colorMatches);
    }

    @Test
    public void lightTintsAllButTheFreeTilesForFifteenSecondsAndCostsOnce() {
        GameScreen screen = play(0);
        click(screen.lightButton);
        // The second tap comes while the light is still on, so it is not counted again.
        click(screen.lightButton);
        assertEquals(1, screen.scorer.hints);
        // The covered layer-0 tile is tinted and the free upper tile stays white, until 16 s pass
        // and the tint ends.
        assertEquals(Color.LIGHT_GRAY, actor(screen, screen.field.layers[0].tiles[4][4]).getColor());
        assertEquals(Color.WHITE, actor(screen, screen.field.layers[1].tiles[4][4]).getColor());
        act(16f);
        assertEquals(Color.WHITE, actor(screen, screen.field.layers[0].tiles[4][4]).getColor());
        click(screen.lightButton);
        assertEquals(2, screen.scorer.hints);
    }
}
