/*
 * Stores one Listener; volatile makes a listener swapped on one thread visible to the others.
 */
package events;

import android.os.Bundle;

/** Holds the listener that analytics event bundles are handed to. */
public final class EventReceiver {
    /** Told about each event bundle. */
    public interface Listener {
        void handle(Bundle bundle);
    }

    public volatile Listener listener;

    public EventReceiver(Listener listener) {
        this.listener = listener;
    }
}
