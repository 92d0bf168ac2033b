/*
 * Creates a one-shot burst image from the tile atlas that animates and then removes itself.
 */
package app.ui;

import app.core.GameApp;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public final class Sprites {
    /** A match burst of style 0 to 2 that grows, fades and removes itself. */
    public static Actor create(float width, float height, int style) {
        // The region name is sprite plus the style, e.g. style 2 reads sprite2.
        Image image = new Image(GameApp.tileAtlas.findRegion("sprite" + style));
        image.setSize(width, height);
        // A centered origin makes the 1.5x scale grow evenly in every direction.
        image.setOrigin(Align.center);
        // The whole effect lasts 0.5 s.
        image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.5f), Actions.fadeOut(0.5f)),
                Actions.removeActor()));
        return image;
    }
}
