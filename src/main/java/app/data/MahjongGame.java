/*
 * When the backend calls create, this reads the saved settings into the shared SoundManager and
 * PlayerData. It then queues the skin, both atlases, every sound and the music on one
 * AssetManager, and hands that manager to a LoadingScreen. Screens live on a stack in screens:
 * switchScreen empties it, pushScreen layers a screen over the top, and popScreen goes back. All
 * three end in show, which adds, shows and sizes the new top. Every backend callback reaches only
 * the top screen, so the stack must never be empty after create.
 */
package app.data;

import app.core.GameApp;
import app.level.LoadingScreen;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game: reads the settings and progress, queues the assets for the loading screen, and keeps
 * the screens shown, the last one on top. Only the top screen is drawn and takes input.
 */
public final class MahjongGame implements ApplicationListener {
    /**
     * Base names of the effects; each loads from data/audio/ with an .mp3 suffix, e.g. sfx_click
     * becomes data/audio/sfx_click.mp3.
     */
    private static final String[] SOUNDS = {
            "sfx_clr", "sfx_bomb", "sfx_click", "sfx_dash", "sfx_noclr", "sfx_unswap", "levelstart"
    };

    /**
     * Set by the constructor and used by all the static screen methods, so a second MahjongGame
     * takes over from the first.
     */
    public static MahjongGame instance;

    /** The platform that runs the game, or null on the desktop. */
    public final EventSink platform;

    /**
     * The screen stack; the last element is drawn and receives the backend's calls.
     */
    public final Array<Screen> screens = new Array<>();

    /**
     * Owns every queued asset; disposing it in dispose frees them all.
     */
    private AssetManager assets;

    public MahjongGame(EventSink platform) {
        this.platform = platform;
        instance = this;
    }

    @Override
    public void create() {
        // The same preferences store is read here and handed to PlayerData, which also writes
        // through it.
        Preferences preferences = Gdx.app.getPreferences("mymahjong-pref");
        SoundManager soundManager = new SoundManager();
        // Both sound switches default to on when nothing has been saved.
        soundManager.effectOn = preferences.getBoolean("isEffectOn", true);
        soundManager.musicOn = preferences.getBoolean("isMusicOn", true);
        GameApp.soundManager = soundManager;
        GameApp.playerData = new PlayerData(preferences);

        // The skin's fonts are libGDX's own, scaled for the 640-wide screens.
        ObjectMap<String, Object> fonts = new ObjectMap<>();
        // The keys must match the font names in the skin file, because SkinParameter adds these
        // fonts to the skin before its JSON is read.
        fonts.put("default-font", newFont(1.5f));
        fonts.put("title-font", newFont(2.5f));
        assets = new AssetManager();
        // The skin takes its drawables from the tile atlas, which the AssetManager loads first as
        // the skin's dependency.
        assets.load("data/uiskin.json", Skin.class, new SkinLoader.SkinParameter("data/tile/tile.atlas", fonts));
        assets.load("data/tile/tile.atlas", TextureAtlas.class);
        assets.load("data/background/background.atlas", TextureAtlas.class);
        for (String sound : SOUNDS) {
            assets.load("data/audio/" + sound + ".mp3", Sound.class);
        }
        assets.load(soundManager.musicPath, Music.class);
        // Nothing is loaded yet; the LoadingScreen drives the AssetManager. The stack is still
        // empty here, so this simply shows it.
        switchScreen(new LoadingScreen(assets));
    }

    /**
     * libGDX's built-in bitmap font, scaled up; linear filtering keeps the enlarged glyphs smooth
     * rather than blocky.
     */
    private static BitmapFont newFont(float scale) {
        BitmapFont font = new BitmapFont();
        font.getData().setScale(scale);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

    /** Replaces every screen shown with this one. */
    public static void switchScreen(Screen screen) {
        // Each old screen is hidden and then disposed, top first, so none is left alive after a
        // switch.
        while (instance.screens.size > 0) {
            Screen old = instance.screens.pop();
            old.hide();
            old.dispose();
        }
        show(screen);
    }

    /** Shows this screen over the current one, which popScreen returns to. */
    public static void pushScreen(Screen screen) {
        // The covered screen is hidden but not disposed, so popScreen can show it again.
        instance.screens.peek().hide();
        show(screen);
    }

    /** Closes the top screen and shows the one under it again. */
    public static void popScreen() {
        // Needs at least two screens on the stack; the top one is disposed.
        Screen old = instance.screens.pop();
        old.hide();
        old.dispose();
        // The screen below is taken off and put back by show, so it gets show and resize again,
        // just as on first display.
        Screen top = instance.screens.pop();
        show(top);
    }

    /**
     * The screen is added before show is called, so it is already on top while it sets up. It is
     * then sized to the current window.
     */
    private static void show(Screen screen) {
        instance.screens.add(screen);
        screen.show();
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Does nothing when there is no platform, as on the desktop and in the headless tests.
     */
    public static void showInterstitial() {
        if (instance.platform != null) {
            instance.platform.showInterstitial();
        }
    }

    public static void openStorePage() {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.minikara.mahjong");
    }

    @Override
    public void render() {
        // Only the top screen renders; a covered screen gets no frames until it is on top again.
        screens.peek().render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        screens.peek().resize(width, height);
    }

    @Override
    public void pause() {
        screens.peek().pause();
    }

    @Override
    public void resume() {
        screens.peek().resume();
    }

    /**
     * Disposes every screen on the stack, covered ones included, and then the assets.
     */
    @Override
    public void dispose() {
        for (Screen screen : screens) {
            screen.dispose();
        }
        assets.dispose();
    }
}
