/*
 * Factory that builds a TransportUploader from injected providers. The constructor stores seven
 * supplied providers and fixes the wall-time and uptime clocks to shared holder instances. get
 * then asks every provider for a value, in field order, and passes all of them to a new uploader.
 * Each call therefore returns a new uploader, while whether the collaborators are shared depends
 * on the providers.
 */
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

public final class SchedulerFactory implements ObjectFactory {
    public final InstanceProvider<Context> context;
    public final InstanceProvider<BackendLookup> backendLookup;
    public final InstanceProvider<EventStore> eventStore;
    public final InstanceProvider<WorkScheduler> workScheduler;
    public final InstanceProvider<Executor> executor;
    public final InstanceProvider<SyncGuard> guard;
    public final InstanceProvider<TimeSource> clock;
    public final InstanceProvider<TimeSource> uptimeClock;
    public final InstanceProvider<MetricsCounter> metricsCounter;

    /**
     * The parameters are raw providers, so assigning them to the typed fields is unchecked. A
     * provider of the wrong type only fails when get reads its value.
     */
    public SchedulerFactory(
            final InstanceProvider context,
            final InstanceProvider backendLookup,
            final InstanceProvider eventStore,
            final WorkSchedulerProvider workScheduler,
            final InstanceProvider executor,
            final InstanceProvider guard,
            final InstanceProvider metricsCounter) {
        this.context = context;
        this.backendLookup = backendLookup;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        // The clocks are not constructor arguments; both always come from the holder singletons.
        this.clock = WallTimeSourceProvider.Holder.INSTANCE;
        this.uptimeClock = UptimeSourceProvider.Holder.INSTANCE;
        this.metricsCounter = metricsCounter;
    }

    @Override
    public Object get() {
        final Context context = this.context.get();
        final BackendLookup backendLookup = this.backendLookup.get();
        final EventStore eventStore = this.eventStore.get();
        final WorkScheduler workScheduler = this.workScheduler.get();
        final Executor executor = this.executor.get();
        final SyncGuard guard = this.guard.get();
        final TimeSource clock = this.clock.get();
        final TimeSource uptimeClock = this.uptimeClock.get();
        final MetricsCounter metricsCounter = this.metricsCounter.get();

        // Argument order must match the uploader constructor. The wall clock and uptime clock
        // share a type, so swapping them would still compile.
        return new TransportUploader(context, backendLookup, eventStore, workScheduler, executor, guard, clock, uptimeClock, metricsCounter);
    }
}
