/*
 * Mirrors an Android lifecycle into ActiveHost.active: ON_START sets it true, ON_STOP sets it
 * false, and other events leave it unchanged, so it shows whether the owner is started.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActiveStateObserver implements LifecycleEventObserver {
    public final ActiveHost host;

    public ActiveStateObserver(ActiveHost host) {
        this.host = host;
    }

    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.host.active = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.host.active = false;
        }
    }
}
