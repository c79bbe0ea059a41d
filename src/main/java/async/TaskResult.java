/*
 * Holds a fixed outcome. ResultSink builds a success with a null exception and a failure with a
 * null result.
 */
package async;

/**
 * A finished task: successful with a result, or failed with an exception. A cancelled task is
 * failed with no exception.
 */
public final class TaskResult {
    /**
     * False both for a failure and for a cancellation, and exception tells them apart by being
     * null when the task was cancelled.
     */
    public final boolean successful;
    public final Object result;
    public final Exception exception;

    public TaskResult(boolean successful, Object result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
