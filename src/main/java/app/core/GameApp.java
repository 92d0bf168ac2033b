/*
 * Static fields holding the game's shared resources and state, so any screen or listener can read
 * them without having them passed in. Each stays null until the code that fills it has run.
 */
package app.core;

import app.data.PlayerData;
import app.data.SoundManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The loaded resources that every screen shares. LoadingScreen fills the skin and atlases,
 * MahjongGame the sound manager and player data.
 */
public final class GameApp {
    public static Skin skin;
    /** Tile faces, icons, stars, world and level images, and the skin's drawables. */
    public static TextureAtlas tileAtlas;
    public static TextureAtlas backgroundAtlas;
    public static SoundManager soundManager;
    public static PlayerData playerData;
    /** Name and start time, then duration in ms, of the last timed step, for the log. */
    public static String debugLabel;
    /**
     * Start time paired with debugLabel.
     */
    public static long debugStartTime;
}
