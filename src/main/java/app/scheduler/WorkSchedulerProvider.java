/*
 * Builds a new scheduler on every get(), each with its own single-thread timer, and pulls the
 * config and the store from their providers at that moment.
 */
package app.scheduler;

import inject.InstanceProvider;

import store.EventStore;

import java.util.concurrent.Executors;

/** Provides a work scheduler for the uploader, with its own timer thread. */
public final class WorkSchedulerProvider implements InstanceProvider<WorkScheduler> {
    public final InstanceProvider<SchedulerConfig> config;
    public final InstanceProvider<EventStore> eventStore;

    public WorkSchedulerProvider(InstanceProvider<SchedulerConfig> config, InstanceProvider<EventStore> eventStore) {
        this.config = config;
        this.eventStore = eventStore;
    }

    @Override
    public WorkScheduler get() {
        return new WorkScheduler(config.get(), eventStore.get(), Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "upload-scheduler");
            // A daemon thread does not keep the JVM from exiting while delays are still pending.
            thread.setDaemon(true);
            return thread;
        }));
    }
}
