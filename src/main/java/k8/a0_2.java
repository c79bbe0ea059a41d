package k8;

import java.util.ArrayDeque;
import java.util.PriorityQueue;
import java.util.concurrent.locks.LockSupport;

/** An event loop with a queue of blocks and a queue of delayed blocks, run on the thread D(). */
public abstract class a0_2 extends b0_2 {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final PriorityQueue<a_2> delayed = new PriorityQueue<>();

    /** A block to run once the clock reaches timeMillis. */
    public static final class a_2 implements Runnable, Comparable<a_2> {
        public final long timeMillis;
        public final Runnable block;

        public a_2(long timeMillis, Runnable block) {
            this.timeMillis = timeMillis;
            this.block = block;
        }

        @Override
        public void run() {
            block.run();
        }

        @Override
        public int compareTo(a_2 other) {
            return Long.compare(timeMillis, other.timeMillis);
        }
    }

    /** The loop's clock, in milliseconds. */
    public static long now() {
        return System.nanoTime() / 1_000_000;
    }

    /** Queues the delayed block; now is the caller's reading of the clock. */
    public final void K(long now, a_2 block) {
        synchronized (this) {
            delayed.add(block);
        }
        wake();
    }

    @Override
    public long processNextEvent() {
        Runnable next;
        long wait;
        synchronized (this) {
            long now = now();
            while (!delayed.isEmpty() && delayed.peek().timeMillis <= now) {
                queue.add(delayed.poll());
            }
            next = queue.poll();
            wait = !queue.isEmpty() ? 0 : delayed.isEmpty() ? Long.MAX_VALUE : delayed.peek().timeMillis - now;
        }
        if (next != null) {
            next.run();
        }
        return wait;
    }

    private void wake() {
        Thread thread = D();
        if (thread != Thread.currentThread()) {
            LockSupport.unpark(thread);
        }
    }
}
