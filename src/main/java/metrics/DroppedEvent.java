/*
 * Non-instantiable holder of the Reason enum that MetricsCounter uses in its keys.
 */
package metrics;

/** Why events were dropped without being sent. */
public final class DroppedEvent {
    private DroppedEvent() {
    }

    public enum Reason {
        /** The backend rejected the payload. */
        INVALID_PAYLOD
    }
}
