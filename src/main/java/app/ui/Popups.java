/*
 * Makes floating score text that animates and then takes itself off the stage once added.
 */
package app.ui;

import app.core.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class Popups {
    /** A score text that rises, fades and removes itself. */
    public static Actor create(String text, Color color) {
        Label label = new Label(text, GameApp.skin.get("title", Label.LabelStyle.class));
        label.setColor(color);
        // Sized to its text, so the caller places it by its bottom-left corner.
        label.pack();
        // Never blocks taps on what lies below.
        label.setTouchable(Touchable.disabled);
        // Over one second it rises 80 units while fading out, then leaves its parent.
        label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, 80f, 1f), Actions.fadeOut(1f)),
                Actions.removeActor()));
        return label;
    }
}
