package k8;

import java.util.concurrent.locks.LockSupport;

/**
 * The default executor: one event loop on a daemon thread started on first use, which also runs
 * the delayed blocks other loops hand over.
 */
public final class q_2 extends a0_2 implements Runnable {
    public static final q_2 q = new q_2();

    private Thread thread;

    private q_2() {
    }

    @Override
    public synchronized Thread D() {
        if (thread == null) {
            thread = new Thread(this, "DefaultExecutor");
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
                LockSupport.parkNanos(this, Math.min(wait, 1000) * 1_000_000);
            }
        }
    }
}
