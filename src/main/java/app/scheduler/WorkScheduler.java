/*
 * Turns a target into a delayed timer job. The delay is fixed when schedule is called, and the job
 * hands a plain copy of the target to the uploader when it fires.
 */
package app.scheduler;

import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import store.EventStore;
import transport.SimpleTransportTarget;
import transport.TransportTarget;

/**
 * Schedules upload attempts: each one runs through the uploader after the delay the config gives
 * for the target's priority, its next call time and the attempt number.
 */
public class WorkScheduler {
    public final SchedulerConfig config;
    public final EventStore eventStore;
    public final ScheduledExecutorService timer;
    /** Set by the uploader that uses this scheduler. */
    public volatile TransportUploader uploader;

    public WorkScheduler(SchedulerConfig config, EventStore eventStore, ScheduledExecutorService timer) {
        this.config = config;
        this.eventStore = eventStore;
        this.timer = timer;
    }

    public void schedule(TransportTarget target, int attempt) {
        // The store's next call time is read now, so later changes do not move an attempt that is
        // already scheduled.
        long delay = config.getScheduleDelay(target.priority, eventStore.getNextCallTime(target), attempt);
        SimpleTransportTarget request = new SimpleTransportTarget(target.backendName, target.priority);
        // uploader is read when the timer fires, not when the job is scheduled, and onDone only
        // logs.
        timer.schedule(() -> uploader.runAttempt(request, attempt,
                () -> Log.d("WorkScheduler", "Upload attempt " + attempt + " for " + request + " done")),
                delay, TimeUnit.MILLISECONDS);
    }
}
