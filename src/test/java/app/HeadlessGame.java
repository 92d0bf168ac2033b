/*
 * Base class for tests that run the whole game without a window. A static block installs a
 * headless libGDX application with a mocked GL and a fixed 480 by 720 screen. Each test starts
 * from cleared preferences and a fresh MahjongGame loaded up to its menu. Helpers step frames by
 * hand, search the stage tree by text or listener, and fire touches straight at actors, and play,
 * matchPair and clear build level runs from these steps. The static stubs are shared by every
 * subclass in the JVM.
 */
package app;

import app.board.Tile;
import app.data.MahjongGame;
import app.level.GameScreen;
import app.level.LevelClearStage;
import app.level.MenuScreen;
import app.ui.TileActor;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.function.Predicate;
import org.junit.Before;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

/**
 * Runs the game as the desktop start does, on libGDX's headless backend with a mocked GL, and
 * drives its screens through their own listeners.
 */
public abstract class HeadlessGame {
    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate tells the headless backend never to call render itself, so only test
        // code advances frames.
        config.updatesPerSecond = -1;
        // Spied so a test can verify or stub calls on it; the empty listener is not the game.
        Gdx.app = spy(new HeadlessApplication(new ApplicationAdapter() {
        }, config));
        GL20 gl = mock(GL20.class);
        // Every shader and program gets handle 1, which libGDX treats as valid.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Compile status reads 1, so each shader libGDX builds appears to compile; any other query
        // reads 0.
        doAnswer(call -> status((Integer) call.getArgument(1) == GL20.GL_COMPILE_STATUS, call.getArgument(2)))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(call -> status((Integer) call.getArgument(1) == GL20.GL_LINK_STATUS, call.getArgument(2)))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        // Both GL fields point at the mock, since libGDX code reads either one.
        Gdx.gl = Gdx.gl20 = gl;
        // Spied so tests can check which sounds or music were created; restart clears its record.
        Gdx.audio = spy(Gdx.audio);
        Gdx.graphics = spy(Gdx.graphics);
        // The same size as the desktop window, so the resize in MahjongGame.show sees 480 by 720.
        doReturn(480).when(Gdx.graphics).getWidth();
        doReturn(720).when(Gdx.graphics).getHeight();
    }

    /**
     * Writes the status into slot 0 of the buffer the GL call received; returns null because the
     * stubbed methods are void.
     */
    private static Object status(boolean ok, IntBuffer buffer) {
        buffer.put(0, ok ? 1 : 0);
        return null;
    }

    /**
     * Rebuilt by restart; it is also the static MahjongGame.instance.
     */
    protected MahjongGame game;

    @Before
    public void start() {
        // Clears and flushes saved settings and progress so every test starts as a first run.
        Gdx.app.getPreferences("mymahjong-pref").clear();
        Gdx.app.getPreferences("mymahjong-pref").flush();
        // A fresh mock for each test records the URI that openStorePage asks for instead of
        // opening it.
        Gdx.net = mock(Net.class);
        restart();
    }

    /** Starts the game anew, as a player does, and loads until the menu. */
    protected void restart() {
        // Drops earlier audio calls so checks see only this start's.
        clearInvocations(Gdx.audio);
        // null platform, as on the desktop.
        game = new MahjongGame(null);
        game.create();
        // Renders until the loading screen has put the menu on top.
        while (!(top() instanceof MenuScreen)) {
            game.render();
        }
    }

    protected Screen top() {
        return game.screens.peek();
    }

    protected Group root() {
        // Assumes the top screen is a BaseScreen.
        return ((app.level.BaseScreen) top()).stage.getRoot();
    }

    /** Draws the screen shown for this many seconds of play. */
    protected void act(float seconds) {
        // act(1f) gives ten frames, since t runs 0, 0.1, … to just under 1. The top screen is
        // looked up again each frame, so after a switch mid-way the new screen gets the remaining
        // frames.
        for (float t = 0; t < seconds; t += 0.1f) {
            top().render(0.1f);
        }
    }

    /**
     * Depth first: an actor is tested before its children and the first match wins; null if none
     * matches.
     */
    protected static Actor find(Group group, Predicate<Actor> test) {
        for (Actor actor : group.getChildren()) {
            if (test.test(actor)) return actor;
            if (actor instanceof Group) {
                Actor found = find((Group) actor, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Predicate<Actor> text(String text) {
        // Matches only TextButtons and Labels whose text is exactly this.
        return a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)
                || a instanceof Label && ((Label) a).getText().toString().equals(text);
    }

    protected static Predicate<Actor> listening(Class<? extends EventListener> type) {
        return a -> {
            // True if any of the actor's listeners is of this type or a subtype.
            for (EventListener listener : a.getListeners()) if (type.isInstance(listener)) return true;
            return false;
        };
    }

    protected static int count(Group group, Predicate<Actor> test) {
        int count = 0;
        for (Actor actor : group.getChildren()) {
            if (test.test(actor)) count++;
            // Counts nested matches as well; a matching group's children are still searched.
            if (actor instanceof Group) count += count((Group) actor, test);
        }
        return count;
    }

    /** A touch down and up on the middle of the actor. */
    protected static void click(Actor actor) {
        // The centre in stage coordinates, so ClickListener sees both touches inside the actor.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            // Fired on the actor itself, skipping the stage's hit test, so an actor lying on top
            // cannot take the touch.
            actor.fire(event);
        }
    }

    protected void click(String text) {
        click(find(root(), text(text)));
    }

    protected static TileActor actor(GameScreen screen, Tile tile) {
        // Looks in the table of the tile's layer, by the name TileActor gives itself.
        return screen.layerTables[tile.layer].findActor(tile.toString());
    }

    /** Opens the level as the level button does, once its tiles have faded in. */
    protected GameScreen play(int level) {
        // switchScreen disposes whatever was shown; one second of frames lets the tiles fade in.
        MahjongGame.switchScreen(new GameScreen(level));
        act(1f);
        return (GameScreen) top();
    }

    /** Taps a free pair, after the reshuffle if none is free; returns the pair's tiles. */
    protected ArrayList<Tile> matchPair(GameScreen screen) {
        // A copy, so the loop can add to it without touching the board's list.
        ArrayList<Tile> pair = new ArrayList<>(screen.field.findMatch());
        while (pair.isEmpty()) {
            // With no free pair, waits 1.2 s for the reshuffle and asks again.
            act(1.2f);
            pair.addAll(screen.field.findMatch());
        }
        // Taps the two tiles one after the other, as a player would.
        click(actor(screen, pair.get(0)));
        click(actor(screen, pair.get(1)));
        return pair;
    }

    /** Taps free pairs until the clear screen shows its dialog. */
    protected LevelClearStage clear(GameScreen screen) {
        // Ends once any other screen is on top after a match.
        while (top() == screen) {
            matchPair(screen);
        }
        // 3.5 s of frames so the clear screen shows its dialog.
        act(3.5f);
        return (LevelClearStage) top();
    }
}
