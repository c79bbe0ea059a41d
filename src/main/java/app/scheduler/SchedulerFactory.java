package app.scheduler;

import android.content.Context;

import backends.BackendLookup;

import factory.ObjectFactory;

import inject.InstanceProvider;

import store.EventStore;
import store.MetricsCounter;

import sync.SyncGuard;

import time.TimeSource;
import time.UptimeSourceProvider;
import time.WallTimeSourceProvider;

import java.util.concurrent.Executor;

/**
 * Each get() resolves every provider again and builds a new TransportUploader.
 */
public final class SchedulerFactory implements ObjectFactory {
    public final InstanceProvider<Context> context;
    public final InstanceProvider<BackendLookup> eventStore;
    public final InstanceProvider<EventStore> jobStore;
    public final InstanceProvider<WorkScheduler> helper;
    public final InstanceProvider<Executor> executor;
    public final InstanceProvider<SyncGuard> dispatcher;
    public final InstanceProvider<TimeSource> clock;
    public final InstanceProvider<TimeSource> uptimeClock;
    public final InstanceProvider<MetricsCounter> cache;

    /**
     * No clock providers are taken; the wall-time and uptime sources are fixed below.
     */
    public SchedulerFactory(
            final InstanceProvider context,
            final InstanceProvider eventStore,
            final InstanceProvider jobStore,
            final WorkSchedulerProvider helper,
            final InstanceProvider executor,
            final InstanceProvider dispatcher,
            final InstanceProvider cache) {
        this.context = context;
        this.eventStore = eventStore;
        this.jobStore = jobStore;
        this.helper = helper;
        this.executor = executor;
        this.dispatcher = dispatcher;
        // clock is wall time and uptimeClock is uptime; they are passed to TransportUploader in
        // that order, so swapping them swaps their roles.
        this.clock = WallTimeSourceProvider.Holder.INSTANCE;
        this.uptimeClock = UptimeSourceProvider.Holder.INSTANCE;
        this.cache = cache;
    }

    @Override
    public Object get() {
        final Context context = this.context.get();
        final BackendLookup eventStore = this.eventStore.get();
        final EventStore jobStore = this.jobStore.get();
        final WorkScheduler helper = this.helper.get();
        final Executor executor = this.executor.get();
        final SyncGuard dispatcher = this.dispatcher.get();
        final TimeSource clock = this.clock.get();
        final TimeSource uptimeClock = this.uptimeClock.get();
        final MetricsCounter cache = this.cache.get();

        // Order is positional: eventStore carries the BackendLookup and jobStore the EventStore,
        // matching the second and third parameters.
        return new TransportUploader(context, eventStore, jobStore, helper, executor, dispatcher, clock, uptimeClock, cache);
    }
}
