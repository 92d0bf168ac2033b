/*
 * Builds short-lived centered messages that need no cleanup by the caller: once the label is added
 * to a stage, its own actions remove it again.
 */
package app.ui;

import app.core.GameApp;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public final class Labels {
    /** A message across the middle of the stage that fades in, holds and removes itself. */
    public static Label create(String text) {
        Label label = new Label(text, GameApp.skin.get("title", Label.LabelStyle.class));
        label.setAlignment(Align.center);
        label.setFillParent(true);
        // Disabled touch lets taps pass through to whatever lies beneath while it covers the
        // stage.
        label.setTouchable(Touchable.disabled);
        // Starts fully transparent so the fade-in begins from nothing.
        label.getColor().a = 0f;
        // Total life 1.8 s: 0.3 s in, 1 s held, 0.5 s out.
        label.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(1f), Actions.fadeOut(0.5f),
                Actions.removeActor()));
        return label;
    }
}
