/*
 * A mutable flag with no logic of its own; holders read whatever was written last.
 */
package app.lifecycle;

/** Holds the foreground flag that ActiveStateObserver keeps: true while the host is started. */
public final class ActiveHost {
    public boolean active;
}
