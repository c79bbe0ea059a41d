/*
 * Tests AbstractCoroutine completion and delayed dispatch from EventLoopImplBase. A minimal
 * subclass records every state passed to afterCompletion. That lets the tests see that resumeWith
 * finishes the coroutine once, with either a plain value or a failure wrapped in
 * CompletedExceptionally. The second test schedules a delayed block on a loop bound to the test
 * thread and checks which thread runs it.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;

import org.junit.Test;

public class AbstractCoroutineTest {
    /**
     * Subclass that only records completion states in order, so finished.size() counts how often
     * afterCompletion fired.
     */
    static final class Coroutine extends AbstractCoroutine<String> {
        final List<Object> finished = new ArrayList<>();

        @Override
        public void afterCompletion(Object state) {
            finished.add(state);
        }
    }

    @Test
    public void resumeCompletesWithResultOrWrappedFailure() {
        Coroutine ok = new Coroutine();
        ok.resumeWith("done");
        assertEquals("done", ok.state);
        assertFalse(ok.isActive());
        assertEquals(1, ok.finished.size());

        Coroutine failed = new Coroutine();
        IllegalStateException error = new IllegalStateException("boom");
        // createFailure wraps the exception as a failed Kotlin Result. resumeWith turns that into
        // a CompletedExceptionally holding the same instance.
        failed.resumeWith(ResultKt.createFailure(error));
        assertSame(error, ((CompletedExceptionally) failed.finished.get(0)).cause);
        // The subclass does not override cancellationExceptionMessage, so this fixed text is
        // returned.
        assertEquals("Coroutine was cancelled", failed.cancellationExceptionMessage());
    }

    @Test
    public void delayedBlockGoesToDefaultExecutor() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        String[] thread = new String[1];
        BlockingEventLoop loop = new BlockingEventLoop(Thread.currentThread());
        // The loop's own thread is the test thread, which blocks in await below and never runs the
        // loop. Even so, the task due 20 ms later must run within five seconds, on the thread
        // named DefaultExecutor.
        loop.reschedule(EventLoopImplBase.now(), new EventLoopImplBase.DelayedTask(EventLoopImplBase.now() + 20, () -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        }));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("DefaultExecutor", thread[0]);
    }
}
