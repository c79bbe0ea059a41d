/*
 * A static sink for coroutine exceptions that nothing else caught.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

/** Where coroutine exceptions that nothing caught end up. */
public final class CoroutineExceptionHandling {
    private CoroutineExceptionHandling() {
    }

    /**
     * Hands the exception to the current thread's uncaught-exception handler; the context carries
     * no handler of its own here.
     */
    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // The context is never read. For a live thread with no handler of its own, Java returns
        // the thread's group as its handler, so the exception still reaches one.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
