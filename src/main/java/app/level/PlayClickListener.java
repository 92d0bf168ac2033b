/*
 * Click handler for the menu's Play button: it plays the effect sound and pushes a new
 * WorldSelectScreen, whose Back button calls popScreen.
 */
package app.level;

import app.core.GameApp;
import app.data.MahjongGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PlayClickListener extends ClickListener {
    public void clicked(InputEvent event, float x, float y) {
        GameApp.soundManager.playEffect();
        MahjongGame.pushScreen(new WorldSelectScreen());
    }
}
