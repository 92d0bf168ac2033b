/*
 * Checks the start menu and the world and level pickers reached from it. Each test sets up
 * progress by writing ScoreRecords straight into the player's record store. TAPPABLE_IMAGE selects
 * images that carry a listener, which tells unlocked worlds and the store badge apart from plain
 * art.
 */
package app.level;

import app.HeadlessGame;
import app.core.GameApp;
import app.data.ScoreRecord;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.HashMap;
import java.util.function.Predicate;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class MenuTest extends HeadlessGame {
    private static final Predicate<Actor> TAPPABLE_IMAGE = a -> a instanceof Image && a.getListeners().size > 0;

    @Test
    public void menuShowsTitleAndPlayRunsTheIntroAndTheBadgeOpensTheStore() {
        MenuScreen menu = (MenuScreen) top();
        assertNotNull(find(root(), text("Mahjong")));
        assertNotNull(find(root(), text("Play")));
        // the loader's track and the intro restarted by the menu
        verify(Gdx.audio, times(2)).newMusic(any());
        act(3.2f);
        assertEquals(140, menu.particleGroup.getChildren().size);
        // On the menu, the only image with a listener is the badge, which opens the store page.
        click(find(root(), TAPPABLE_IMAGE));
        verify(Gdx.net).openURI(contains("details?id="));
    }

    @Test
    public void worldsUnlockEveryEightyClearedLevelsAndBackReturnsToTheMenu() {
        Screen menu = top();
        click("Play");
        assertTrue(top() instanceof WorldSelectScreen);
        // A fresh player has one open world and eleven gray ones, twelve in all.
        assertEquals(1, count(root(), TAPPABLE_IMAGE));
        assertEquals(11, count(root(), a -> a instanceof Image && region(a).endsWith("-gray")));
        click("Back");
        assertSame(menu, top());

        // Eighty records, one per level, unlock the second world.
        for (int level = 0; level < 80; level++) {
            GameApp.playerData.recordStore.records.put(level, new ScoreRecord(level, 1000, 1));
        }
        click("Play");
        assertEquals(2, count(root(), TAPPABLE_IMAGE));
    }

    @Test
    public void levelsClearedAndTheNextArePlayableWithTheirStars() {
        HashMap<Integer, ScoreRecord> records = GameApp.playerData.recordStore.records;
        // Records for levels 1 and 2 make three buttons playable, the two cleared levels and the
        // next one, and each shows its saved star count.
        records.put(0, new ScoreRecord(0, 9000, 3));
        records.put(1, new ScoreRecord(1, 3000, 1));
        click("Play");
        click(find(root(), TAPPABLE_IMAGE));
        assertTrue(top() instanceof LevelSelectScreen);
        assertEquals(3, count(root(), listening(LevelClickListener.class)));
        assertEquals(3, stars("1"));
        assertEquals(1, stars("2"));
        assertEquals(0, stars("3"));

        click(button("2"));
        assertEquals(1, ((GameScreen) top()).levelIndex);
    }

    private Table button(String label) {
        return (Table) find(root(), a -> a instanceof Table && listening(LevelClickListener.class).test(a)
                && find((Table) a, text(label)) != null);
    }

    private int stars(String label) {
        // Counts only images that have a drawable; the unplayed third level gives 0.
        return count(button(label), a -> a instanceof Image && ((Image) a).getDrawable() != null);
    }

    private static String region(Actor image) {
        // Reads the atlas region's name, which the world test checks for the -gray suffix that
        // marks locked worlds.
        return ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)
                ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) ((Image) image).getDrawable())
                        .getRegion()).name;
    }
}
