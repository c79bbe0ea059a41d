/*
 * A concrete TransportTarget with value semantics: targets with the same backend name and priority
 * are equal and have matching hashes.
 */
package transport;

import event.EventPriority;

/** A target compared by value, so it can key the store's maps. */
public final class SimpleTransportTarget extends TransportTarget {
    public SimpleTransportTarget(String backendName, EventPriority priority) {
        super(backendName, priority);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportTarget)) {
            return false;
        }
        TransportTarget that = (TransportTarget) o;
        return backendName.equals(that.backendName) && priority == that.priority;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal targets always have the same
        // hash.
        return backendName.hashCode() * 31 + priority.hashCode();
    }

    @Override
    public String toString() {
        return "TransportTarget{" + backendName + ", " + priority + "}";
    }
}
