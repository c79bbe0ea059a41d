/*
 * Creates daemon threads, all under one fixed name, that run the given task at background
 * priority.
 */
package font.loader;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the font worker thread: named, at background priority. */
public final class WorkerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            // This runs on the new thread itself, because setThreadPriority changes the priority
            // of the thread that calls it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts-androidx");
        thread.setDaemon(true);
        return thread;
    }
}
