/*
 * Starts the game in a 480 by 720 desktop window through the LWJGL3 backend. It passes null as the
 * platform, so showInterstitial does nothing here.
 */
package com.minikara.mahjong;

import app.data.MahjongGame;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The desktop start: a 480 x 720 window running the game with no platform. It takes the Android
 * host's part here, where libGDX's Android backend cannot run.
 */
public final class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Mahjong");
        config.setWindowedMode(480, 720);
        // The constructor runs the game loop and returns only when the window closes.
        new Lwjgl3Application(new MahjongGame(null), config);
    }
}
