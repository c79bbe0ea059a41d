/*
 * A synchronized tally per key; the keys keep their first-insertion order.
 */
package store;

import java.util.LinkedHashMap;
import java.util.Map;

import metrics.DroppedEvent;

/** Counts dropped events per transport name and reason until it is reset. */
public final class MetricsCounter {
    /** Keyed "transportName/REASON". */
    public final Map<String, Long> dropped = new LinkedHashMap<>();

    public synchronized void recordDropped(long count, DroppedEvent.Reason reason, String transportName) {
        // Example: transport "t" with INVALID_PAYLOD gives the key "t/INVALID_PAYLOD"; recording 2
        // and then 3 leaves 5.
        String key = transportName + "/" + reason;
        Long before = dropped.get(key);
        dropped.put(key, (before == null ? 0 : before) + count);
    }

    public synchronized void reset() {
        dropped.clear();
    }
}
