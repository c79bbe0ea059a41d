/*
 * Drains each target's stored events in batches through the named backend, and each step on the
 * event side runs through guard.runGuarded. upload loops until the guarded check finds no events
 * left, or until a transient error hands the target back to the work scheduler for attempt + 1.
 * runAttempt is the entry that the scheduler's timer calls. The constructor registers this
 * uploader on the scheduler, so scheduled attempts reach it.
 */
package app.scheduler;

import android.content.Context;

import backends.Backend;
import backends.BackendLookup;
import backends.BackendResponse;

import store.EventStore;
import store.MetricsCounter;

import sync.SyncGuard;

import time.TimeSource;

import transport.SimpleTransportTarget;
import transport.TransportTarget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** Uploads each target's stored events to its backend and records the outcome in the store. */
public final class TransportUploader {
    public final Context context;
    public final BackendLookup backendLookup;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final SyncGuard guard;
    public final TimeSource clock;
    public final TimeSource uptimeClock;
    public final MetricsCounter metricsCounter;

    public TransportUploader(Context context, BackendLookup backendLookup, EventStore eventStore,
            WorkScheduler workScheduler, Executor executor, SyncGuard guard, TimeSource clock,
            TimeSource uptimeClock, MetricsCounter metricsCounter) {
        this.context = context;
        this.backendLookup = backendLookup;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.metricsCounter = metricsCounter;
        // Scheduled attempts call back through this field, so it must be set before any attempt
        // the scheduler starts fires.
        workScheduler.uploader = this;
    }

    /** Runs one attempt for the target on the executor; onDone runs when the attempt ends. */
    public void runAttempt(SimpleTransportTarget target, int attempt, Runnable onDone) {
        executor.execute(new RetryOnNetworkTask(this, target, attempt, onDone));
    }

    /**
     * Sends the target's events batch by batch while it has any. A transient error keeps the batch,
     * sets the next call time and schedules the next attempt; any other answer removes the batch,
     * counting its events as dropped when the payload was rejected. An unknown backend drops them.
     */
    public void upload(TransportTarget target, int attempt) {
        // The backend is looked up once per call, and a null backend turns every batch into a
        // fatal answer with no wait.
        Backend backend = backendLookup.get(target.backendName);
        while ((Boolean) guard.runGuarded(new ResultHandler(this, 0, target))) {
            Iterable batch = (Iterable) guard.runGuarded(new DispatchCallback(this, 0, target));
            // The batch is copied into a list because the backend takes a List of persisted
            // events.
            List<EventStore.PersistedEvent> events = new ArrayList<>();
            for (Object event : batch) {
                events.add((EventStore.PersistedEvent) event);
            }
            BackendResponse response = backend == null
                    ? new BackendResponse(BackendResponse.Status.FATAL_ERROR, 0)
                    : backend.send(events);
            if (response.status == BackendResponse.Status.TRANSIENT_ERROR) {
                // The batch is kept along with the backend's requested wait, and the method then
                // returns, leaving any further batches for the next attempt.
                guard.runGuarded(new PersistAndScheduleTask(this, events, target, response.nextRequestWaitMillis));
                workScheduler.schedule(target, attempt + 1);
                return;
            }
            // This removal runs for OK, fatal and invalid-payload answers alike.
            guard.runGuarded(new DispatchCallback(this, 1, events));
            if (response.status == BackendResponse.Status.INVALID_PAYLOAD) {
                // Counts are kept per transport name in first-seen order, so events named a, b, a
                // give {a=2, b=1}.
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (EventStore.PersistedEvent event : events) {
                    Integer before = counts.get(event.transportName);
                    counts.put(event.transportName, before == null ? 1 : before + 1);
                }
                guard.runGuarded(new DispatchCallback(this, 2, counts));
            }
        }
    }
}
