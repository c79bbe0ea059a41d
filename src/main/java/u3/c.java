package u3;

import kotlin.coroutines.CoroutineContext;

/** Where coroutine exceptions that nothing caught end up. */
public final class c {
    private c() {
    }

    /**
     * Hands the exception to the current thread's uncaught-exception handler; the context carries
     * no handler of its own here.
     */
    public static void b(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
