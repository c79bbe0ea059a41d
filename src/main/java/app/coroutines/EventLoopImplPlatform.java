/*
 * Adds the abstract loop thread and a reschedule hook that, unless a subclass overrides it, sends
 * delayed blocks to the shared DefaultExecutor.
 */
package app.coroutines;

public abstract class EventLoopImplPlatform extends EventLoop {

    public abstract Thread getThread();

    /**
     * By default the delayed block is handed to DefaultExecutor.INSTANCE, not scheduled by this instance.
     */
    public void reschedule(long timeMillis, EventLoopImplBase.DelayedTask block) {
        DefaultExecutor.INSTANCE.schedule(timeMillis, block);
    }
}
