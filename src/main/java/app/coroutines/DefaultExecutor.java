/*
 * A singleton event loop whose worker thread is started the first time getThread is called, for
 * instance by wake() when something is first scheduled.
 */
package app.coroutines;

import java.util.concurrent.locks.LockSupport;

/**
 * The default executor: one event loop on a daemon thread started on first use, which also runs
 * the delayed blocks other loops hand over.
 */
public final class DefaultExecutor extends EventLoopImplBase implements Runnable {
    public static final DefaultExecutor INSTANCE = new DefaultExecutor();

    private Thread thread;

    private DefaultExecutor() {
    }

    @Override
    public synchronized Thread getThread() {
        // Synchronized so that two first callers cannot start two worker threads.
        if (thread == null) {
            thread = new Thread(this, "DefaultExecutor");
            // A daemon thread never keeps the JVM running.
            thread.setDaemon(true);
            thread.start();
        }
        return thread;
    }

    @Override
    public void run() {
        while (true) {
            long wait = processNextEvent();
            if (wait > 0) {
                // Math.min caps a park at one second, so Long.MAX_VALUE (nothing due) becomes 1000
                // ms and does not overflow when multiplied to nanoseconds. Unpark from schedule
                // ends a park early.
                LockSupport.parkNanos(this, Math.min(wait, 1000) * 1_000_000);
            }
        }
    }
}
