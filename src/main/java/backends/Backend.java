/*
 * Takes one batch of stored events and answers with a status for that batch.
 */
package backends;

import java.util.List;

import store.EventStore;

/** Sends a batch of stored events somewhere. */
public interface Backend {
    BackendResponse send(List<EventStore.PersistedEvent> events);
}
