/*
 * Wraps the cause of a failure so that JobSupport can tell a failed final state from a plain
 * result value.
 */
package app.coroutines;

/** The final state of a job that failed or was cancelled, with its cause. */
public final class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "CompletedExceptionally[" + cause + "]";
    }
}
