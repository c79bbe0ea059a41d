/*
 * An abstract base that fixes the backend and priority at construction and rejects nulls, so
 * subclasses can compare both fields without null checks.
 */
package transport;

import event.EventPriority;

/** Where a group of events goes: a backend, at a priority. */
public abstract class TransportTarget {
    public final String backendName;
    public final EventPriority priority;

    protected TransportTarget(String backendName, EventPriority priority) {
        if (backendName == null || priority == null) {
            throw new NullPointerException("Null backendName or priority");
        }
        this.backendName = backendName;
        this.priority = priority;
    }
}
