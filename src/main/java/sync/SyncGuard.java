/*
 * Wraps a single ReentrantLock with a bounded wait. runGuarded takes the lock with tryLock, runs
 * the section and releases the lock in finally, even when the section throws.
 */
package sync;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs sections one at a time under one lock. A section that cannot get the lock within the
 * timeout is not run, and SyncGuardException is thrown instead.
 */
public final class SyncGuard {
    /** A piece of work run under the guard; what it returns is handed back to the caller. */
    public interface Section {
        Object execute();
    }

    /**
     * Reentrant, so a section may call runGuarded on the same guard again without waiting.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final long timeoutMillis;

    public SyncGuard(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public Object runGuarded(Section section) {
        boolean locked;
        try {
            locked = lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the interrupted wait cleared, so callers further up
            // can still see it.
            Thread.currentThread().interrupt();
            throw new SyncGuardException("Interrupted while waiting for the guard", e);
        }
        if (!locked) {
            throw new SyncGuardException("Timed out waiting for the guard", null);
        }
        try {
            return section.execute();
        } finally {
            lock.unlock();
        }
    }
}
