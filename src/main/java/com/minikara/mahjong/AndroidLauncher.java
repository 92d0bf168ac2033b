/*
 * The Android activity creates the Firebase Analytics handle and starts the game with itself
 * wrapped as the EventSink. It feeds its own start and stop into a LifecycleRegistry that it
 * reports as its lifecycle. An ActiveStateObserver registered there keeps activeHost's flag in
 * step with those events, and interstitials are handed to the UI thread.
 */
package com.minikara.mahjong;

import ads.InterstitialAd;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import app.data.MahjongGame;
import app.lifecycle.ActiveHost;
import app.lifecycle.ActiveStateObserver;
import app.platform.LauncherHolder;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The Android start: runs the game with this activity as its platform sink, sends its analytics
 * events, shows its interstitials, and keeps the foreground flag on its lifecycle.
 */
public class AndroidLauncher extends AndroidApplication implements LifecycleOwner {
    public FirebaseAnalytics analytics;
    public final InterstitialAd interstitial = new InterstitialAd();
    public final ActiveHost activeHost = new ActiveHost();
    /**
     * A registry this activity drives by hand; only the events posted below reach its observers.
     */
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        lifecycle.addObserver(new ActiveStateObserver(activeHost));
        // The observer is added before ON_CREATE is posted, so it sees the whole sequence from
        // creation onward.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // initialize starts libGDX with the game; the game reaches this activity only through
        // LauncherHolder.
        initialize(new MahjongGame(new LauncherHolder(this)), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted after the superclass start.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        // Posted before the superclass stop, the reverse of onStart.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Called from the game's thread; the ad shows on the UI thread. */
    public void showInterstitial() {
        // Only schedules the show and returns before the ad appears.
        runOnUiThread(interstitial::show);
    }
}
