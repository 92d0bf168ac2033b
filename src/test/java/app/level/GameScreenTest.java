/*
 * Drives a headless game through its real menus and screens and checks the level screen: the
 * loaded layout, how tile types are dealt, the HUD, tap selection and matching, and the board's
 * pan, zoom and long-press gestures. Tests either tap their way in from the menu or jump to a
 * level with play. They then read GameScreen's fields, such as field, scorer, boardTable and
 * selectedTile. The private helpers turn a Board into a sorted set of tile strings, so boards
 * compare equal whatever grid order holds their tiles.
 */
package app.level;

import app.HeadlessGame;
import app.board.Board;
import app.board.Layer;
import app.board.Tile;
import app.core.GameApp;
import app.data.LevelConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;
import org.junit.Test;

import static org.junit.Assert.*;

public class GameScreenTest extends HeadlessGame {
    @Test
    public void levelOneLoadsItsLayoutDealsEveryPairAndShowsTheHud() {
        click("Play");
        // On a fresh start the world screen gives a listener only to the first world's image, so
        // this opens its level list.
        click(find(root(), a -> a instanceof Image && a.getListeners().size > 0));
        click(find(root(), listening(LevelClickListener.class)));
        GameScreen screen = (GameScreen) top();
        // Both sides go through tiles(), so the dealt board must hold the same tiles as the layout
        // file, whatever their grid order.
        assertEquals(tiles(load("data/field/0/field-0.json")), tiles(screen.field));
        assertEquals(10, screen.field.totalTiles);
        HashMap<Integer, Integer> types = new HashMap<>();
        // Counts tiles per type; an even count for every type means each type is dealt in whole
        // pairs, for example ten tiles as five types of two.
        for (Tile tile : all(screen.field)) {
            types.merge(tile.index, 1, Integer::sum);
        }
        for (int count : types.values()) {
            assertEquals(0, count % 2);
        }
        assertEquals(screen.field.layerCount, screen.layerTables.length);
        assertEquals(10, count(root(), a -> a instanceof app.ui.TileActor));
        assertEquals("10/10", screen.movesLabel.getText().toString());
        assertNotNull(find(root(), text("Level 1")));
        act(2.5f);
        assertEquals("00:01", screen.timeLabel.getText().toString());
    }

    @Test
    public void aLevelPicksItsLayoutTileSetAndBackgroundByItsNumber() {
        // Level index 130 must select layout folder 3, file 10, tile prefix 1 and background 2,
        // which pins how one number picks all three.
        GameScreen screen = play(130);
        assertEquals(tiles(load("data/field/3/field-10.json")), tiles(screen.field));
        assertEquals(1, Tile.prefix);
        assertSame(GameApp.backgroundAtlas.findRegion("playbackground2"),
                ((TextureRegionDrawable) screen.background.getDrawable()).getRegion());
    }

    @Test
    public void tapsShakeBlockedTilesSelectFreeOnesMoveTheSelectionOnAMismatchAndClearPairs() {
        GameScreen screen = play(0);
        Board field = screen.field;
        // This layer-0 tile lies under the layer-1 tile at the same cell, so it is blocked:
        // tapping it selects nothing and only starts a shake action.
        Tile covered = field.layers[0].tiles[4][4];
        click(actor(screen, covered));
        assertNull(screen.selectedTile);
        assertTrue(actor(screen, covered).hasActions());

        // findMatch gives a free pair, and the loop keeps the last free tile of another type;
        // tapping it first shows that a mismatch moves the selection instead of clearing it.
        ArrayList<Tile> pair = new ArrayList<>(field.findMatch());
        Tile other = null;
        for (Tile tile : field.collectFreeTiles()) {
            if (tile.index != pair.get(0).index) other = tile;
        }
        click(actor(screen, other));
        assertSame(actor(screen, other), screen.selectedTile);
        click(actor(screen, pair.get(0)));
        assertSame(actor(screen, pair.get(0)), screen.selectedTile);
        app.ui.TileActor second = actor(screen, pair.get(1));
        // Completing the pair clears the selection and takes both tiles off the grid, so 10
        // remaining become 8 and the second tile's [column][row] cell turns null.
        click(second);
        assertNull(screen.selectedTile);
        assertEquals(8, field.remainingTiles);
        assertNull(field.layers[pair.get(1).layer].tiles[pair.get(1).column][pair.get(1).row]);
        assertSame(screen.stage.getRoot(), second.getParent());

        // a second match within 3 s scores the first combo step
        matchPair(screen);
        assertEquals(LevelConfig.SCORE_STEPS[0], screen.scorer.comboPoints);
        assertNotNull(find(root(), text("COMBO+" + LevelConfig.SCORE_STEPS[0])));
    }

    @Test
    public void theBoardPansWithinItsBoundsZoomsFromOneToEightAndLongPressFitsAndRestores() {
        GameScreen screen = play(0);
        Table board = screen.boardTable;
        ActorGestureListener gestures = gestures(board);
        InputEvent event = new InputEvent();
        gestures.pan(event, 0, 0, 50, 50);
        assertEquals(0f, board.getX(), 0f);
        assertEquals(100f, board.getY(), 0f);
        // Pinch distances of 0 to 10000 clamp the scale at 8, and the reverse pinch clamps it at
        // 1; touchUp separates the two pinches, and any pinch sets zoomed.
        gestures.zoom(event, 0, 10000);
        assertEquals(8f, board.getScaleX(), 0f);
        gestures.touchUp(event, 0, 0, 0, 0);
        gestures.zoom(event, 10000, 0);
        assertEquals(1f, board.getScaleX(), 0f);
        assertTrue(screen.zoomed);
        // At scale 2, a pan of -1000 on both axes stops at the bounds, x -640 and y -760.
        board.setScale(2f);
        gestures.pan(event, 0, 0, -1000, -1000);
        assertEquals(-640f, board.getX(), 0f);
        assertEquals(-760f, board.getY(), 0f);

        board.setScale(1f);
        board.setPosition(0f, 100f);
        // A long press zooms the board to 1.3 within about 5 s; a second one returns it to scale 1
        // and y 100.
        gestures(screen.background).longPress(screen.background, 0, 0);
        act(5.1f);
        assertEquals(1.3f, board.getScaleX(), 0.001f);
        gestures(screen.background).longPress(screen.background, 0, 0);
        act(1.1f);
        assertEquals(1f, board.getScaleX(), 0.001f);
        assertEquals(100f, board.getY(), 0.001f);
    }

    @Test
    public void aMatchAutoZoomsOnlyWithTheOptionOnAndNoPinch() {
        GameApp.playerData.autoZoom = false;
        GameScreen screen = play(0);
        matchPair(screen);
        act(5.1f);
        assertEquals(1f, screen.boardTable.getScaleX(), 0f);

        GameApp.playerData.autoZoom = true;
        screen = play(0);
        screen.zoomed = true;
        matchPair(screen);
        act(5.1f);
        assertEquals(1f, screen.boardTable.getScaleX(), 0f);

        screen = play(0);
        matchPair(screen);
        act(5.1f);
        assertEquals(1.3f, screen.boardTable.getScaleX(), 0.001f);
    }

    /**
     * Returns the actor's first ActorGestureListener, or null, so the test can call pan, zoom and
     * longPress directly.
     */
    private static ActorGestureListener gestures(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ActorGestureListener) return (ActorGestureListener) listener;
        }
        return null;
    }

    private static Board load(String path) {
        return new Json().fromJson(Board.class, Gdx.files.internal(path));
    }

    private static ArrayList<Tile> all(Board board) {
        ArrayList<Tile> tiles = new ArrayList<>();
        for (Layer layer : board.layers) {
            for (Tile[] column : layer.tiles) {
                for (Tile tile : column) {
                    if (tile != null) tiles.add(tile);
                }
            }
        }
        return tiles;
    }

    private static TreeSet<String> tiles(Board board) {
        TreeSet<String> names = new TreeSet<>();
        // A TreeSet sorts the strings and keeps equal ones only once.
        for (Tile tile : all(board)) names.add(tile.toString());
        return names;
    }
}
