/*
 * Base class for job completion handlers, callable as a one-argument Kotlin function and marked
 * NotCompleted.
 */
package app.coroutines;

public abstract class CompletionHandlerBase implements NotCompleted, kotlin.jvm.functions.Function1 {

    /**
     * The only abstract member declared here; subclasses decide how the throwable is handled.
     */
    public abstract void invoke(Throwable throwable);
}
