package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which no registry here serves: it logs each event with its
 * parameters and sends nothing.
 */
public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // A new object each call, unlike Firebase's single shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle parameters) {
        StringBuilder text = new StringBuilder(name);
        for (String key : parameters.keySet()) {
            text.append(' ').append(key).append('=').append(parameters.getString(key));
        }
        Log.i("analytics", text.toString());
    }
}
