/*
 * Completes a shared TaskResult exactly once. complete is synchronized so two racing callers
 * cannot both set it, and the second caller throws.
 */
package async;

/** The writable side of a task: completed once, with a result or an exception. */
public final class ResultSink {
    /**
     * Volatile so that readers on other threads see the finished result.
     */
    public volatile TaskResult task;

    public void setResult(Object result) {
        complete(new TaskResult(true, result, null));
    }

    public void setException(Exception exception) {
        complete(new TaskResult(false, null, exception));
    }

    private synchronized void complete(TaskResult result) {
        if (task != null) {
            throw new IllegalStateException("Task is already complete");
        }
        task = result;
    }
}
