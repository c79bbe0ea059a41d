/*
 * Guarded section that reschedules a transport target through the uploader's work scheduler with
 * the attempt count one higher, so attempt 2 becomes 3. It returns null and changes nothing else.
 */
package app.scheduler;

import sync.SyncGuard;

import transport.TransportTarget;

public final class RetryCallback implements SyncGuard.Section {
    public final TransportUploader uploader;
    public final TransportTarget request;
    public final int attempt;

    public RetryCallback(final TransportUploader uploader, final TransportTarget request, final int attempt) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        final int newAttempt = this.attempt + 1;
        this.uploader.workScheduler.schedule(this.request, newAttempt);
        return null;
    }
}
