/*
 * Checks that ActiveStateObserver keeps its host active from ON_START until ON_STOP by stepping a
 * LifecycleRegistry through every event.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;

public class ActiveStateObserverTest {
    @Test
    public void theHostIsActiveWhileStarted() {
        // createUnsafe skips the main-thread check, so the registry can run on a plain JUnit
        // thread.
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(mock(LifecycleOwner.class));
        ActiveHost host = new ActiveHost();
        lifecycle.addObserver(new ActiveStateObserver(host));
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertFalse(host.active);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(host.active);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Pausing after resume leaves the host active, and only stopping clears it.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertTrue(host.active);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(host.active);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertFalse(host.active);
    }
}
