/*
 * Checks the options screen opened from a level: each toggle updates the running setting and its
 * preferences key, clear wipes records both in memory and in storage, and quit exits the app.
 */
package app.level;

import app.HeadlessGame;
import app.core.GameApp;
import app.data.PlayerData;
import app.data.ScoreRecord;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

public class OptionsTest extends HeadlessGame {
    private final Preferences preferences = Gdx.app.getPreferences("mymahjong-pref");

    private void openOptions() {
        click(find(root(), listening(OptionsButtonListener.class)));
        assertTrue(top() instanceof OptionsScreen);
    }

    @Test
    public void theTogglesSaveTheirSettingsAndResumeReturnsToTheLevel() {
        GameScreen level = play(0);
        openOptions();
        click("Audio Effect");
        assertFalse(GameApp.soundManager.effectOn);
        // The default is true, so a false result can only come from a saved value.
        assertFalse(preferences.getBoolean("isEffectOn", true));
        click("Music");
        assertFalse(GameApp.soundManager.musicOn);
        assertFalse(preferences.getBoolean("isMusicOn", true));
        click("Music");
        // Here the default is false, so true proves the second tap saved the setting back on.
        assertTrue(preferences.getBoolean("isMusicOn", false));
        click("Auto Zoom");
        assertFalse(GameApp.playerData.autoZoom);
        assertFalse(preferences.getBoolean("isAutoZoom", true));
        click("read");
        verify(Gdx.net).openURI("http://studio.example/privacy_policy.html");
        click("resume");
        assertSame(level, top());
    }

    @Test
    public void clearWipesEveryRecordAndReturnsToTheMenu() {
        // A cleared level plus one more record give clear something to wipe in both stores.
        clear(play(0));
        GameApp.playerData.recordStore.records.put(1, new ScoreRecord(1, 500, 1));
        play(2);
        openOptions();
        click("clear");
        assertTrue(top() instanceof MenuScreen);
        assertTrue(GameApp.playerData.recordStore.records.isEmpty());
        // Reloading from preferences shows the wipe was saved as well.
        assertTrue(new PlayerData(preferences).recordStore.records.isEmpty());
    }

    @Test
    public void quitEndsTheGame() {
        play(0);
        openOptions();
        click("quit");
        verify(Gdx.app).exit();
    }
}
