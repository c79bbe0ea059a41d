/*
 * Groups an executor, an event store, a work scheduler and a sync guard so they travel together as
 * one argument. Each field is set once in the constructor and read directly, since there are no
 * getters.
 */
package app.scheduler;

import store.EventStore;

import sync.SyncGuard;

import java.util.concurrent.Executor;

/**
 * Holder for four collaborators with no null checks.
 */
public final class SchedulerDependencies {
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SyncGuard guard;

    public SchedulerDependencies(final Executor executor,
            final EventStore eventStore,
            final WorkScheduler workScheduler,
            final SyncGuard guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }
}
