/*
 * Keeps two queues under the instance lock: blocks ready now, and DelayedTasks ordered by due
 * time. schedule adds a delayed block and wakes the loop thread; processNextEvent moves every due
 * delayed block into the ready queue, runs one ready block and reports how long the caller may
 * wait.
 */
package app.coroutines;

import java.util.ArrayDeque;
import java.util.PriorityQueue;
import java.util.concurrent.locks.LockSupport;

/** An event loop with a queue of blocks and a queue of delayed blocks, run on the thread getThread(). */
public abstract class EventLoopImplBase extends EventLoopImplPlatform {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final PriorityQueue<DelayedTask> delayed = new PriorityQueue<>();

    /** A block to run once the clock reaches timeMillis. */
    public static final class DelayedTask implements Runnable, Comparable<DelayedTask> {
        public final long timeMillis;
        public final Runnable block;

        public DelayedTask(long timeMillis, Runnable block) {
            this.timeMillis = timeMillis;
            this.block = block;
        }

        @Override
        public void run() {
            block.run();
        }

        @Override
        public int compareTo(DelayedTask other) {
            return Long.compare(timeMillis, other.timeMillis);
        }
    }

    /** The loop's clock, in milliseconds. */
    public static long now() {
        // nanoTime is monotonic, so changes to the wall clock never move this clock; only
        // differences between readings carry meaning.
        return System.nanoTime() / 1_000_000;
    }

    /** Queues the delayed block; now is the caller's reading of the clock. */
    public final void schedule(long now, DelayedTask block) {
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
            // For example, with the ready queue empty, now at 1000 and the earliest delayed block
            // due at 1250, this returns 250.
            wait = !queue.isEmpty() ? 0 : delayed.isEmpty() ? Long.MAX_VALUE : delayed.peek().timeMillis - now;
        }
        if (next != null) {
            // The block runs after the lock is released, so other threads can schedule while it
            // runs.
            next.run();
        }
        return wait;
    }

    private void wake() {
        Thread thread = getThread();
        // A thread that schedules on its own loop is already awake, so only other threads need to
        // unpark it.
        if (thread != Thread.currentThread()) {
            LockSupport.unpark(thread);
        }
    }
}
