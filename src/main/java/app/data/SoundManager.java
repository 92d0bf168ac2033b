/*
 * Holds the two on/off switches and the sound handles, which stay null until something assigns
 * them. playEffect and playBackgroundMusic check the switches before making any sound.
 */
package app.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** The sound settings, the loaded effects and the track that plays. */
public final class SoundManager {
    public boolean effectOn = true;
    public boolean musicOn = true;
    public Music music;
    public final String musicPath = "data/audio/music.mp3";
    public final String winMusicPath = "data/audio/win.mp3";

    public Sound clearSound;
    public Sound bombSound;
    public Sound clickSound;
    public Sound dashSound;
    public Sound noClearSound;
    public Sound unswapSound;
    public Sound levelStartSound;

    /** The click, when effects are on. */
    public void playEffect() {
        // clickSound must be assigned before the first call while effects are on.
        if (effectOn) {
            clickSound.play();
        }
    }

    /** Replaces the track shown with the background track, looping, when music is on. */
    public void playBackgroundMusic() {
        // With music off, any current track is left as it is.
        if (!musicOn) {
            return;
        }
        // The previous track is freed before a new one is made, so repeated calls keep only one
        // Music alive.
        if (music != null) {
            music.dispose();
        }
        music = Gdx.audio.newMusic(Gdx.files.internal(musicPath));
        music.setLooping(true);
        music.play();
    }
}
