package app.coroutines;

/** A dispatcher that runs its blocks in a loop on one thread. */
public abstract class EventLoop extends CoroutineDispatcher {
    /**
     * Runs what is due: every delayed block whose time has come, then one queued block. Returns the
     * milliseconds until more is due: 0 when blocks are queued, Long.MAX_VALUE when there is none.
     */
    public abstract long processNextEvent();
}
