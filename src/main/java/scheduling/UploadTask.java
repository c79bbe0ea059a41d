/*
 * Holds the shared MetricsCounter whose counts it sends and then resets.
 */
package scheduling;

import store.MetricsCounter;

/** The upload of the dropped-event counts; once they are sent, the counter is reset. */
public final class UploadTask {
    public final MetricsCounter store;

    public UploadTask(MetricsCounter store) {
        this.store = store;
    }
}
