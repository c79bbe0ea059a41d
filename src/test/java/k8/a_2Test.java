package k8;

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

public class a_2Test {
    static final class Coroutine extends a_2<String> {
        final List<Object> finished = new ArrayList<>();

        @Override
        public void f(Object state) {
            finished.add(state);
        }
    }

    @Test
    public void resumeCompletesWithResultOrWrappedFailure() {
        Coroutine ok = new Coroutine();
        ok.resumeWith("done");
        assertEquals("done", ok.state);
        assertFalse(ok.a());
        assertEquals(1, ok.finished.size());

        Coroutine failed = new Coroutine();
        IllegalStateException error = new IllegalStateException("boom");
        failed.resumeWith(ResultKt.createFailure(error));
        assertSame(error, ((j_2) failed.finished.get(0)).a);
        assertEquals("Coroutine was cancelled", failed.j());
    }

    @Test
    public void delayedBlockGoesToDefaultExecutor() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        String[] thread = new String[1];
        b_2 loop = new b_2(Thread.currentThread());
        loop.E(a0_2.now(), new a0_2.a_2(a0_2.now() + 20, () -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        }));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("DefaultExecutor", thread[0]);
    }
}
