/*
 * Unit tests for Board built by hand: three 11 by 11 layers filled by put, with no assets loaded.
 * They check when a tile counts as free, which pair findMatch returns, how fillBoard deals faces
 * in pairs, and that a Json round trip keeps every tile.
 */
package app.board;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;

public class BoardTest {
    @BeforeClass
    public static void logger() {
        // Board may log through Gdx.app, so a Mockito mock is set when no earlier test has set
        // one.
        if (Gdx.app == null) Gdx.app = mock(Application.class);
    }

    private final Board board = new Board();

    public BoardTest() {
        board.layerCount = 3;
        board.layers = new Layer[3];
        for (int z = 0; z < 3; z++) {
            board.layers[z] = new Layer();
            board.layers[z].width = board.layers[z].height = 11;
            board.layers[z].zIndex = z;
            // tiles is indexed [column][row], with null for an empty slot.
            board.layers[z].tiles = new Tile[11][11];
        }
    }

    private Tile put(int column, int row, int layer, int index) {
        Tile tile = new Tile();
        tile.column = column;
        tile.row = row;
        tile.layer = layer;
        tile.index = index;
        board.layers[layer].tiles[column][row] = tile;
        // Each put adds one tile and keeps remainingTiles and totalTiles equal, e.g. 3 after three
        // puts.
        board.totalTiles = ++board.remainingTiles;
        return tile;
    }

    @Test
    public void aTileIsFreeUncoveredWithAnOpenSide() {
        Tile left = put(3, 5, 0, 0);
        Tile middle = put(4, 5, 0, 0);
        Tile right = put(5, 5, 0, 0);
        // In one row the end tiles each have an open side, while the middle tile is blocked on
        // both sides.
        assertTrue(board.isFree(left));
        assertFalse(board.isFree(middle));
        assertTrue(board.isFree(right));
        Tile edge = put(10, 2, 0, 0);
        put(9, 2, 0, 0);
        // Column 10 is the last of 11, so its right side is the board's edge and it is free even
        // though column 9 is filled.
        assertTrue(board.isFree(edge));

        put(3, 5, 1, 0);
        // A tile on layer 1 in the same slot covers it.
        assertFalse(board.isFree(left));
        // a neighbour shifted half a tile away leaves the side open
        right.xOffset = 0.5f;
        // After the shift, the right neighbour no longer closes the middle tile's right side.
        assertTrue(board.isFree(middle));
        // a tile above and to the left, shifted half a tile right, covers
        Tile covered = put(7, 8, 0, 0);
        put(6, 8, 1, 0).xOffset = 0.5f;
        assertFalse(board.isFree(covered));
    }

    @Test
    public void findMatchGivesTheFirstFreePairOrNone() {
        Tile a = put(2, 2, 0, 7);
        put(3, 2, 0, 7);
        Tile b = put(4, 2, 0, 7);
        // The two free 7s form the pair; the middle 7 is blocked, so only free tiles are paired.
        assertEquals(Arrays.asList(a, b), board.findMatch());
        b.index = 8;
        // With b changed, no two free tiles share an index.
        assertTrue(board.findMatch().isEmpty());
    }

    @Test
    public void fillBoardDealsEveryPairAndTheBoardKeepsItsTiles() {
        ArrayList<Tile> tiles = new ArrayList<>();
        for (int column = 3; column < 7; column++) {
            // Faces start at -1: eight tiles on layer 0 in columns 3 to 6, rows 4 and 5, then two
            // more on layer 1.
            tiles.add(put(column, 4, 0, -1));
            tiles.add(put(column, 5, 0, -1));
        }
        tiles.add(put(4, 4, 1, -1));
        tiles.add(put(5, 4, 1, -1));
        // Five face ids for ten tiles, so each must be dealt exactly twice.
        board.fillBoard(new ArrayList<>(Arrays.asList(10, 11, 12, 13, 14)));
        // Dealing leaves the count at the 10 tiles put.
        assertEquals(10, board.remainingTiles);
        HashMap<Integer, Integer> dealt = new HashMap<>();
        for (Tile tile : tiles) {
            // The same Tile objects stay in their slots; only their index changes.
            assertSame(tile, board.layers[tile.layer].tiles[tile.column][tile.row]);
            dealt.merge(tile.index, 1, Integer::sum);
        }
        assertEquals(5, dealt.size());
        for (int id = 10; id < 15; id++) {
            assertEquals(Integer.valueOf(2), dealt.get(id));
        }
    }

    @Test
    public void theJsonRoundTripKeepsEveryTile() {
        // Offsets are set on both layers to check that the floats survive.
        put(1, 2, 0, 3).xOffset = 0.5f;
        put(1, 2, 1, 4).yOffset = -0.5f;
        Json json = new Json();
        Board copy = json.fromJson(Board.class, json.toJson(board));
        assertEquals(3, copy.layerCount);
        // Serialising the copy gives the same text, so nothing was lost or reordered.
        assertEquals(json.toJson(board), json.toJson(copy));
        Tile tile = copy.layers[1].tiles[1][2];
        // The tile at column 1, row 2, layer 1 prints as 1-2-1.
        assertEquals("1-2-1", tile.toString());
        assertEquals(4, tile.index);
        assertEquals(-0.5f, tile.yOffset, 0f);
    }
}
