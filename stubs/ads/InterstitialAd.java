package ads;

import android.util.Log;

/** Stand-in for the ad network's interstitial, which no registry here serves: it shows no ad and logs the request. */
public final class InterstitialAd {
    public void show() {
        Log.i("ads", "interstitial requested; the stand-in shows no ad");
    }
}
