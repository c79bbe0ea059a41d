/*
 * An in-memory queue of upload events; every method is synchronized on the store, so it can be
 * shared between threads. persist stamps each event with a rising id and the clock's time, and
 * loadBatch returns the oldest events of one target. The caller then reports the batch through
 * recordSuccess, which deletes the events, or recordFailure, which only counts. execute drops
 * events older than maxAgeMillis, and nextCallTimes holds a per-target time that the caller sets
 * and reads back.
 */
package store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import time.TimeSource;
import transport.TransportTarget;

/**
 * Events waiting for upload, kept in memory per target in the order they were stored, with each
 * target's earliest next call time.
 */
public final class EventStore implements StoreTask {
    /** One stored event. */
    public static final class PersistedEvent {
        /**
         * Ids start at 1 and rise by one on each persist, so they also follow store order.
         */
        public final long id;
        public final TransportTarget target;
        public final String transportName;
        public final byte[] payload;
        public final long storedAt;
        /**
         * The only mutable field; recordFailure raises it while holding the store's lock.
         */
        public int failures;

        PersistedEvent(long id, TransportTarget target, String transportName, byte[] payload, long storedAt) {
            this.id = id;
            this.target = target;
            this.transportName = transportName;
            this.payload = payload;
            this.storedAt = storedAt;
        }
    }

    public final TimeSource clock;
    public final long maxAgeMillis;
    public final int batchSize;
    /**
     * Insertion order is store order, which loadBatch relies on to return the oldest events first.
     */
    private final List<PersistedEvent> events = new ArrayList<>();
    /**
     * The keys rely on the target's equals and hashCode, which SimpleTransportTarget defines by
     * backend name and priority.
     */
    private final Map<TransportTarget, Long> nextCallTimes = new HashMap<>();
    private long nextId = 1;

    public EventStore(TimeSource clock, long maxAgeMillis, int batchSize) {
        this.clock = clock;
        this.maxAgeMillis = maxAgeMillis;
        this.batchSize = batchSize;
    }

    public synchronized PersistedEvent persist(TransportTarget target, String transportName, byte[] payload) {
        // storedAt comes from the injected clock, and execute compares it against the same clock,
        // so both must use one time base.
        PersistedEvent event = new PersistedEvent(nextId++, target, transportName, payload, clock.now());
        events.add(event);
        return event;
    }

    /** The oldest events of the target, at most batchSize of them. */
    public synchronized Iterable<PersistedEvent> loadBatch(TransportTarget target) {
        List<PersistedEvent> batch = new ArrayList<>();
        for (PersistedEvent event : events) {
            // Checked before adding, so a batchSize of 0 returns an empty list. Example: with
            // batchSize 2 and events A1, B1, A2, A3 for targets A and B, the result for A is A1,
            // A2.
            if (batch.size() == batchSize) {
                break;
            }
            if (event.target.equals(target)) {
                batch.add(event);
            }
        }
        return batch;
    }

    /** Sent events leave the store. */
    public synchronized void recordSuccess(Iterable<?> sent) {
        for (Object event : sent) {
            // remove uses equals, which PersistedEvent does not override, so only the same objects
            // loadBatch handed out are removed; anything else is ignored.
            events.remove(event);
        }
    }

    /** Events that failed to send stay, with their failure count raised. */
    public synchronized void recordFailure(Iterable<?> failed) {
        // Each element must be a PersistedEvent, or the cast throws ClassCastException; events
        // already removed still get their count raised.
        for (Object event : failed) {
            ((PersistedEvent) event).failures++;
        }
    }

    public synchronized void recordNextCallTime(long time, TransportTarget target) {
        // A later call for the same target replaces the earlier time.
        nextCallTimes.put(target, time);
    }

    /** 0 when no next call time was recorded for the target. */
    public synchronized long getNextCallTime(TransportTarget target) {
        Long time = nextCallTimes.get(target);
        // The value is unboxed only after the null check, which avoids a NullPointerException for
        // unknown targets.
        return time == null ? 0 : time;
    }

    public synchronized Boolean hasPendingEvents(TransportTarget target) {
        for (PersistedEvent event : events) {
            // Stops at the first matching event.
            if (event.target.equals(target)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /** Every target that has events waiting. */
    public synchronized Iterable<TransportTarget> loadContexts() {
        // LinkedHashSet drops duplicate targets by equals and keeps the order in which each target
        // first appears.
        Set<TransportTarget> targets = new LinkedHashSet<>();
        for (PersistedEvent event : events) {
            targets.add(event.target);
        }
        // Returns a copy, so callers can iterate it after the lock is released while the store
        // keeps changing.
        return new ArrayList<>(targets);
    }

    /** Removes events stored more than maxAgeMillis ago; returns how many went. */
    @Override
    public synchronized Object execute() {
        // Example: now 10000 and maxAgeMillis 3000 give 7000; an event stored at 6999 is removed,
        // and one stored at 7000 stays.
        long oldest = clock.now() - maxAgeMillis;
        int removed = 0;
        // Removing through the iterator avoids a ConcurrentModificationException while deleting
        // during the scan.
        for (Iterator<PersistedEvent> it = events.iterator(); it.hasNext(); ) {
            if (it.next().storedAt < oldest) {
                it.remove();
                removed++;
            }
        }
        // Boxed to an Integer to fit StoreTask's Object return type.
        return removed;
    }
}
