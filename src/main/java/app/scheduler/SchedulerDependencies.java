package app.scheduler;

import store.EventStore;

import sync.SyncGuard;

import java.util.concurrent.Executor;

/**
 * Holder for four collaborators with no null checks. The synchronization argument is stored as
 * helper.
 */
public final class SchedulerDependencies {
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler helper;
    public final SyncGuard dispatcher;

    public SchedulerDependencies(final Executor executor,
            final EventStore eventStore,
            final WorkScheduler synchronization,
            final SyncGuard dispatcher) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.helper = synchronization;
        this.dispatcher = dispatcher;
    }
}
