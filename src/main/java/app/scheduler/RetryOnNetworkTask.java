/*
 * Runnable that first runs an event-store step under the uploader's guard. It then uploads the
 * target at once if a connected network is reported, and otherwise reschedules it through a
 * guarded RetryCallback. A guard failure anywhere in the try reschedules directly with the attempt
 * raised by one. onDone runs in every case, even when another exception escapes.
 */
package app.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ime.CallbackHandler;

import store.EventStore;

import sync.SyncGuard;
import sync.SyncGuardException;

import transport.SimpleTransportTarget;
import transport.TransportTarget;

public final class RetryOnNetworkTask implements Runnable {
    public final TransportUploader uploader;
    public final TransportTarget request;
    public final int attempt;
    public final Runnable onDone;

    public RetryOnNetworkTask(
            final TransportUploader uploader,
            final SimpleTransportTarget request,
            final int attempt,
            final Runnable onDone) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        final SyncGuard guard = uploader.guard;

        try {
            final EventStore eventStore = uploader.eventStore;

            guard.runGuarded(new CallbackHandler(1, eventStore));

            // getActiveNetworkInfo can return null when there is no network, and that counts as
            // disconnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!isConnected) {
                guard.runGuarded(new RetryCallback(uploader, request, attempt));
            } else {
                // upload gets the same attempt number; only the two retry paths raise it.
                uploader.upload(request, attempt);
            }
        } catch (SyncGuardException e) {
            uploader.workScheduler.schedule(request, attempt + 1);
        } finally {
            onDone.run();
        }

    }
}
