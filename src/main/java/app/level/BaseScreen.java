/*
 * Shared base for the game's scene2d screens: each owns a Stage seen through a ScalingViewport
 * that stretches a virtual size to the window, and subclasses build their actors in their
 * constructors. Every frame render clears to clearColor (opaque black unless changed), then acts
 * and draws the stage. show routes input to this screen's stage, resize refits the viewport, and
 * dispose frees the stage and sets disposed.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public abstract class BaseScreen implements Screen {
    public final Color clearColor;
    public boolean disposed;
    public Stage stage;
    public final ScalingViewport viewport;

    public BaseScreen() {
        this(640, 960);
    }

    public void dispose() {
        this.stage.dispose();
        this.disposed = true;
    }

    public void hide() {
    }

    public final void pause() {
    }

    public void render(float delta) {
        GL20 gl = Gdx.gl;
        gl.glClearColor(this.clearColor.r, this.clearColor.g, this.clearColor.b, this.clearColor.a);
        // Only the color buffer is cleared each frame, not depth or stencil.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.stage.act(delta);
        this.stage.draw();
    }

    public final void resize(int width, int height) {
        // Passing true recentres the camera, so the virtual area stays centred after the window
        // changes size.
        this.viewport.update(width, height, true);
    }

    public final void resume() {
    }

    public void show() {
        Gdx.input.setInputProcessor(this.stage);
    }

    public BaseScreen(int width, int height) {
        this.clearColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
        this.viewport = new ScalingViewport(Scaling.stretch, width, height);
        this.stage = new Stage(this.viewport);
        this.disposed = false;
    }
}
