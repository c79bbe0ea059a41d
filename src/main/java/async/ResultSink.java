package async;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The writable side of a task: completed once, with a result or an exception. */
public final class ResultSink {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile TaskResult task;

    public void setResult(Object result) {
        complete(new TaskResult(true, result, null));
    }

    public void setException(Exception exception) {
        complete(new TaskResult(false, null, exception));
    }

    /** Waits up to timeoutMillis for completion; null when it has not completed by then. */
    public TaskResult await(long timeoutMillis) throws InterruptedException {
        done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        return task;
    }

    private synchronized void complete(TaskResult result) {
        if (task != null) {
            throw new IllegalStateException("Task is already complete");
        }
        task = result;
        done.countDown();
    }
}
