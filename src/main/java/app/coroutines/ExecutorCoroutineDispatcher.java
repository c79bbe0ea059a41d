/*
 * A closeable dispatcher base whose class initialiser checks that CoroutineDispatcher.KEY is not
 * null.
 */
package app.coroutines;

import java.io.Closeable;

public abstract class ExecutorCoroutineDispatcher extends CoroutineDispatcher implements Closeable {

    static {
        // Runs once when the class loads, before any instance exists.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(CoroutineDispatcher.KEY, "baseKey");
    }
}
