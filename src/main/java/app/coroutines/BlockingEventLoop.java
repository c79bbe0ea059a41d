/*
 * An event loop tied to the thread its creator passes in; scheduling from any other thread unparks
 * that thread.
 */
package app.coroutines;

public final class BlockingEventLoop extends EventLoopImplBase {
    public final Thread thread;

    public BlockingEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        // Always the thread passed to the constructor, never reassigned.
        return thread;
    }
}
