package app.scheduler;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ime.CallbackHandler;

import store.EventStore;

import sync.SyncGuard;
import sync.SyncGuardException;

import transport.SimpleTransportTarget;
import transport.TransportTarget;

/**
 * One upload attempt. A guarded store step runs first, then the upload happens only with a
 * connected network; otherwise a retry is queued with the attempt raised by one.
 */
public final class RetryOnNetworkTask implements Runnable {
    public final TransportUploader scheduler;
    public final TransportTarget request;
    public final int attempt;
    public final Runnable onDone;

    public RetryOnNetworkTask(
            final TransportUploader scheduler,
            final SimpleTransportTarget request,
            final int attempt,
            final Runnable onDone) {
        this.scheduler = scheduler;
        this.request = request;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        final TransportTarget request = this.request;
        final int attempt = this.attempt;
        final Runnable onDone = this.onDone;
        final TransportUploader scheduler = this.scheduler;
        final SyncGuard queue = scheduler.guard;

        try {
            final EventStore event = scheduler.eventStore;

            // Runs before the connectivity check; if the guard throws here, the network is never
            // queried and the catch below reschedules.
            queue.runGuarded(new CallbackHandler(1, event));

            NetworkInfo activeNetworkInfo = ((ConnectivityManager)scheduler.context.getSystemService("connectivity")).getActiveNetworkInfo();
            // No active network counts as disconnected.
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!isConnected) {
                queue.runGuarded(new RetryCallback(scheduler, request, attempt));
            } else {
                scheduler.upload(request, attempt);
            }
        } catch (SyncGuardException e) {
            // A guard failure reschedules with the next attempt number, the same as the offline
            // path.
            scheduler.workScheduler.schedule(request, attempt + 1);
        } finally {
            // onDone runs on every path, including exceptions other than SyncGuardException, which
            // still propagate.
            onDone.run();
        }

    }
}
