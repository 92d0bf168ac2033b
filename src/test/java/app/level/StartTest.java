/*
 * Runs the real MahjongGame from create through the loading screen to the menu. It then restarts
 * the game to check what the preferences keep.
 */
package app.level;

import app.HeadlessGame;
import app.core.GameApp;
import app.data.MahjongGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends HeadlessGame {
    @Test
    public void loadingDrawsItsBarThenHandsTheAssetsOverAndOpensTheMenu() {
        game = new MahjongGame(null);
        game.create();
        LoadingScreen loading = (LoadingScreen) top();
        // After three frames the loading bar's ShapeRenderer exists, and rendering continues until
        // the loader replaces itself.
        game.render();
        game.render();
        game.render();
        assertNotNull(loading.shapeRenderer);
        while (top() == loading) {
            game.render();
        }
        assertTrue(top() instanceof MenuScreen);
        // The loaded skin, atlases, sounds and music are handed to GameApp for later screens.
        assertNotNull(GameApp.skin.get("title", Label.LabelStyle.class));
        assertNotNull(GameApp.tileAtlas.findRegion("tile4-7-3"));
        assertNotNull(GameApp.backgroundAtlas.findRegion("playbackground4"));
        assertNotNull(GameApp.soundManager.levelStartSound);
        assertNotNull(GameApp.soundManager.music);
    }

    @Test
    public void progressAndSettingsSurviveARestart() {
        clear(play(0));
        play(1);
        click(find(root(), listening(OptionsButtonListener.class)));
        // Only Music and Auto Zoom are turned off, so the effect setting comes back on after the
        // restart.
        click("Music");
        click("Auto Zoom");

        restart();
        assertFalse(GameApp.soundManager.musicOn);
        assertFalse(GameApp.playerData.autoZoom);
        assertTrue(GameApp.soundManager.effectOn);
        assertEquals(0, GameApp.playerData.recordStore.records.get(0).levelIndex);
        click("Play");
        click(find(root(), a -> a instanceof Image && a.getListeners().size > 0));
        // Level 1 was cleared before the restart, so two level buttons show: level 1 and the next
        // one.
        assertEquals(2, count(root(), listening(LevelClickListener.class)));
        assertFalse(Gdx.app.getPreferences("mymahjong-pref").getString("score").isEmpty());
    }
}
