/*
 * A Button holding one icon image; its ClickListener runs the supplied action on every completed
 * click.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** A tool button showing its icon; a click runs its action. */
public final class ActionQueue extends Button {

    /**
     * The callback run on click; it takes nothing and returns nothing.
     */
    public interface Action {
        void apply();
    }

    public ActionQueue(ButtonStyle style, TextureRegion icon, final Action action) {
        super(style);
        add(new Image(icon));
        // ClickListener calls clicked only when the touch goes down and comes up over the button,
        // so dragging off it runs nothing.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.apply();
            }
        });
    }
}
