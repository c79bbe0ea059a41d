/*
 * Tests one RetryOnNetworkTask run against a real EventStore and TransportUploader. The clock is
 * the field now, and the WorkScheduler is overridden to record "backend#attempt" instead of
 * scheduling. The only backend records batch sizes and returns the configured answer. Because the
 * uploader's executor is Runnable::run, the whole attempt, done callback included, finishes before
 * run() returns. The cases cover expiry of old events, being offline, a busy SyncGuard, a
 * transient backend error and a rejected payload.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import backends.BackendLookup;
import backends.BackendResponse;
import event.EventPriority;
import store.EventStore;
import store.MetricsCounter;
import sync.SyncGuard;
import transport.SimpleTransportTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One upload attempt: store step, connectivity check, upload or reschedule, done callback. */
@RunWith(RobolectricTestRunner.class)
public class RetryOnNetworkTaskTest {
    private final SimpleTransportTarget target = new SimpleTransportTarget("cct", EventPriority.DEFAULT);
    private final List<String> scheduled = new ArrayList<>();
    private final List<Integer> sentBatches = new ArrayList<>();
    /**
     * Read by the store and by both uploader time sources; tests move it forward to age events
     * already persisted.
     */
    private long now = 1000;
    /**
     * Set per test to choose the backend's reply; OK with no delay by default.
     */
    private BackendResponse answer = new BackendResponse(BackendResponse.Status.OK, 0);
    private Context context;
    private EventStore store;
    private SyncGuard guard;
    private TransportUploader uploader;
    /**
     * Counts calls of the done callback, which must run exactly once per attempt whatever the
     * outcome.
     */
    private int done;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The lambda reads now on every call, so changing the field later changes the time the
        // store sees.
        store = new EventStore(() -> now, 500, 10);
        guard = new SyncGuard(100);
        // Anonymous subclass so rescheduling is recorded, not performed; "cct#4" means backend cct
        // at attempt 4.
        WorkScheduler scheduler = new WorkScheduler(null, store, null) {
            @Override
            public void schedule(transport.TransportTarget t, int attempt) {
                scheduled.add(t.backendName + "#" + attempt);
            }
        };
        BackendLookup backends = new BackendLookup(Collections.singletonMap("cct", events -> {
            sentBatches.add(events.size());
            return answer;
        }));
        // Runnable::run executes submitted work on the calling thread, which keeps each attempt
        // synchronous.
        uploader = new TransportUploader(context, backends, store, scheduler, Runnable::run, guard,
                () -> now, () -> now, new MetricsCounter());
    }

    private void runAttempt(int attempt) {
        // Each run uses a fresh task; its completion lambda increments done.
        new RetryOnNetworkTask(uploader, target, attempt, () -> done++).run();
    }

    @Test
    public void connectedUploadsAfterDroppingExpiredEvents() {
        // The first event is stored at 1000 and the next two at 2000, so the first is 1000 ms old
        // when the attempt runs.
        store.persist(target, "log", new byte[1]);
        now = 2000;
        store.persist(target, "log", new byte[1]);
        store.persist(target, "log", new byte[1]);

        runAttempt(1);

        // The guarded store step removed the event older than 500 ms before the upload.
        assertEquals(Collections.singletonList(2), sentBatches);
        assertFalse(store.hasPendingEvents(target));
        // A successful upload schedules nothing more.
        assertTrue(scheduled.isEmpty());
        assertEquals(1, done);
    }

    @Test
    public void offlineReschedulesWithNextAttempt() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the attempt skips the upload and reschedules with the attempt
        // number plus one, here 3 to 4.
        shadowOf(cm).setActiveNetworkInfo(null);
        store.persist(target, "log", new byte[1]);

        runAttempt(3);

        assertEquals(Collections.singletonList("cct#4"), scheduled);
        assertTrue(sentBatches.isEmpty());
        assertEquals(1, done);
    }

    @Test
    public void guardFailureReschedulesAndStillRunsDone() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Another thread takes the guard's lock and keeps it until released, so the attempt's
        // guarded store step cannot get it.
        Thread holder = new Thread(() -> {
            guard.lock.lock();
            held.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            } finally {
                guard.lock.unlock();
            }
        });
        holder.start();
        // Waiting here makes sure the lock is really held before the attempt starts.
        held.await(5, TimeUnit.SECONDS);
        try {
            runAttempt(1);
        } finally {
            release.countDown();
            holder.join();
        }
        // The busy guard is treated like a failure: attempt 1 is rescheduled as attempt 2, and
        // done still runs once.
        assertEquals(Collections.singletonList("cct#2"), scheduled);
        assertEquals(1, done);
    }

    @Test
    public void transientErrorKeepsBatchAndSetsNextCallTime() {
        EventStore.PersistedEvent event = store.persist(target, "log", new byte[1]);
        // Transient error with a delay of 30; now stays at 1000, so the expected next call time is
        // 1030.
        answer = new BackendResponse(BackendResponse.Status.TRANSIENT_ERROR, 30);

        runAttempt(1);

        // PersistAndScheduleTask: failure recorded, next call at clock.now() + delay.
        assertEquals(1, event.failures);
        assertEquals(1030, store.getNextCallTime(target));
        // The batch is kept, so the event stays pending and attempt 2 is scheduled.
        assertTrue(store.hasPendingEvents(target));
        assertEquals(Collections.singletonList("cct#2"), scheduled);
    }

    @Test
    public void rejectedPayloadIsDroppedAndCountedPerTransport() {
        store.persist(target, "log", new byte[1]);
        store.persist(target, "log", new byte[1]);
        store.persist(target, "crash", new byte[1]);
        // The backend rejects the whole batch as an invalid payload.
        answer = new BackendResponse(BackendResponse.Status.INVALID_PAYLOAD, 0);

        runAttempt(1);

        // All three events are dropped and counted per transport name: two under log and one under
        // crash. Each key is the name, a slash and a status label.
        assertFalse(store.hasPendingEvents(target));
        assertEquals(Long.valueOf(2), uploader.metricsCounter.dropped.get("log/INVALID_PAYLOD"));
        assertEquals(Long.valueOf(1), uploader.metricsCounter.dropped.get("crash/INVALID_PAYLOD"));
    }
}
