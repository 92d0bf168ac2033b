/*
 * Checks the level-clear stage: how the final score falls with time and tool use, the stars and
 * records saved to preferences, and where Next, Replay and Menu lead. win plays level 1 to its
 * last pair and sets the elapsed time and tool counters before taking that pair, so the score
 * rests on those inputs alone. Every win replays the same level, so its record carries over
 * between calls.
 */
package app.level;

import app.HeadlessGame;
import app.core.GameApp;
import app.data.MahjongGame;
import app.data.PlayerData;
import app.data.ScoreRecord;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import dialog.RateDialogScreen;
import org.junit.Test;
import org.mockito.MockedStatic;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.*;

public class LevelClearTest extends HeadlessGame {
    private final Preferences preferences = Gdx.app.getPreferences("mymahjong-pref");

    @Test
    public void clearingALevelSavesItsRecordAndRevealsItsStars() {
        LevelClearStage clear = clear(play(0));
        assertEquals(0, clear.level);
        // A new PlayerData reloads from preferences, so this checks the saved copy rather than the
        // live one.
        ScoreRecord saved = new PlayerData(preferences).recordStore.records.get(0);
        assertEquals(clear.score, saved.bestScore);
        assertEquals(clear.starCount, saved.stars);
        assertEquals(clear.score, clear.bestScore);
        assertNotNull(find(root(), text("Level Clear")));
        // Waits one second per star plus one before counting the win-star images.
        act(clear.starCount + 1f);
        assertEquals(clear.starCount, count(clear.starTable, a -> a instanceof Image
                && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == GameApp.tileAtlas.findRegion("win-star")));
    }

    /** Plays level 1 to its last pair, then takes the last pair after the given time and tool uses. */
    private LevelClearStage win(float seconds, int tools) {
        GameScreen screen = play(0);
        while (screen.field.remainingTiles > 2) {
            matchPair(screen);
        }
        screen.elapsedTime = seconds;
        // Zeroing the streak and combo points keeps combo points out of the final score.
        screen.scorer.streak = 0;
        screen.scorer.comboPoints = 0;
        screen.scorer.shuffles = screen.scorer.colorMatches = screen.scorer.hints = tools;
        matchPair(screen);
        return (LevelClearStage) top();
    }

    @Test
    public void theScoreFallsWithTimeAcrossItsSegmentsLessThePenaltiesAndTheRecordKeepsTheBest() {
        // ten tiles give a time scale of 5 s
        LevelClearStage fast = win(2.5f, 0);
        // At 2.5 s, half the time scale, the score is 15000 with 3 stars; one use of each of the
        // three tools takes 350 in all.
        assertEquals(15000, fast.score);
        assertEquals(3, fast.starCount);
        assertEquals(15000 - 350, win(2.5f, 1).score);
        // Later times give 8125 at 1.5 scales, 5416 with 2 stars at 2.5, 1800 at 4, and 1000 with
        // no stars at 6.
        assertEquals(8125, win(7.5f, 0).score);
        LevelClearStage third = win(12.5f, 0);
        assertEquals(5416, third.score);
        assertEquals(2, third.starCount);
        assertEquals(1800, win(20f, 0).score);
        LevelClearStage slow = win(30f, 0);
        assertEquals(1000, slow.score);
        assertEquals(0, slow.starCount);
        // The record keeps the 15000 best and its 3 stars, while the last score follows the latest
        // run.
        assertEquals(15000, slow.bestScore);
        ScoreRecord record = GameApp.playerData.recordStore.records.get(0);
        assertEquals(1000, record.lastScore);
        assertEquals(15000, record.bestScore);
        assertEquals(3, record.stars);
    }

    private void clickShowingAnInterstitial(String button) {
        // CALLS_REAL_METHODS keeps MahjongGame working while static calls are recorded, and
        // closing the mock restores MahjongGame before the next click.
        try (MockedStatic<MahjongGame> calls = mockStatic(MahjongGame.class, CALLS_REAL_METHODS)) {
            click(button);
            calls.verify(MahjongGame::showInterstitial);
        }
    }

    @Test
    public void nextReplayAndMenuOpenTheirScreenWithAnInterstitial() {
        clear(play(0));
        clickShowingAnInterstitial("Next");
        assertEquals(1, ((GameScreen) top()).levelIndex);
        clear((GameScreen) top());
        clickShowingAnInterstitial("Replay");
        assertEquals(1, ((GameScreen) top()).levelIndex);
        clear((GameScreen) top());
        clickShowingAnInterstitial("Menu");
        assertTrue(top() instanceof MenuScreen);
    }

    @Test
    public void afterEveryFourthLevelNextAsksForARatingUntilRated() {
        // Level index 3 is the fourth level, so Next opens the rating dialog. Later goes on with
        // rateStatus unchanged, and Rate opens the store page and saves rateStatus 1. After that,
        // level index 7 goes straight on with an interstitial.
        clear(play(3));
        click("Next");
        assertTrue(top() instanceof RateDialogScreen);
        click("Later");
        GameScreen next = (GameScreen) top();
        assertEquals(4, next.levelIndex);
        assertEquals(0, GameApp.playerData.rateStatus);

        clear(play(3));
        click("Next");
        click("Rate");
        verify(Gdx.net).openURI(contains("details?id="));
        assertEquals(4, ((GameScreen) top()).levelIndex);
        assertEquals(1, preferences.getInteger("rateStatus"));

        clear(play(7));
        clickShowingAnInterstitial("Next");
        assertEquals(8, ((GameScreen) top()).levelIndex);
    }
}
