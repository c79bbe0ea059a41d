/*
 * Holds three objects and a long, filled by one of two constructors, and each interface method
 * reads them in the layout its constructor set. With the strings-and-session constructor, handle
 * passes the values to a native component taken from the provider. With the uploader constructor,
 * execute marks the events as failed and stores the target's next call time. Calling the method
 * that doesn't match the constructor used throws ClassCastException.
 */
package app.scheduler;

import crash.NativeComponent;

import deferred.DeferredValue;
import deferred.LazyProvider;

import session.SessionData;

import store.EventStore;

import sync.SyncGuard;

import transport.TransportTarget;

public final class PersistAndScheduleTask implements SyncGuard.Section, DeferredValue.Handler {
    public final Object owner;
    public final Object payload;
    public final Object request;
    public final long delayMillis;

    public PersistAndScheduleTask(
            final String owner,
            final String payload,
            final long delayMillis,
            final SessionData request) {
        this.owner = owner;
        this.payload = payload;
        this.delayMillis = delayMillis;
        this.request = request;
    }

    public PersistAndScheduleTask(
            final TransportUploader uploader,
            final Iterable events,
            final TransportTarget target,
            final long nextCallTime) {
        this.owner = uploader;
        this.payload = events;
        this.request = target;
        this.delayMillis = nextCallTime;
    }

    @Override
    public void handle(LazyProvider provider) {
        String name = (String) this.owner;
        String func = (String) this.payload;
        long count = this.delayMillis;
        SessionData event = (SessionData) this.request;
        NativeComponent component = (NativeComponent) provider.get();
        component.prepareSession(name, func, count, event);
    }

    @Override
    public Object execute() {
        final TransportUploader uploader = (TransportUploader) this.owner;
        final Iterable iterable = (Iterable) this.payload;
        final TransportTarget request = (TransportTarget) this.request;
        final EventStore store = uploader.eventStore;

        store.recordFailure(iterable);
        // Failure is recorded first, then the absolute next call time, which is now plus the
        // delay: now 10000 and delay 5000 give 15000.
        store.recordNextCallTime(uploader.clock.now() + this.delayMillis, request);
        return null;
    }
}
