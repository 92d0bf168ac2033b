/*
 * Click handler for one level button: it plays the effect sound, then switches to a GameScreen for
 * the absolute level index fixed at construction.
 */
package app.level;

import app.core.GameApp;
import app.data.MahjongGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class LevelClickListener extends ClickListener {
    public final int level;

    public LevelClickListener(int level) {
        this.level = level;
    }

    public void clicked(InputEvent event, float x, float y) {
        GameApp.soundManager.playEffect();
        MahjongGame.switchScreen(new GameScreen(this.level));
    }
}
