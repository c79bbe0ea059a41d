package x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import crash.NativeComponent;
import session.SessionData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class x_2Test {
    private final List<String> checked = new ArrayList<>();

    private x_2 call(c6.d_2 store) {
        NativeComponent nativeComponent = new NativeComponent() {
            @Override
            public void prepareSession(String id, String generator, long startedAt, SessionData data) {
                throw new AssertionError();
            }

            @Override
            public boolean d(String sessionId) {
                checked.add(sessionId);
                return sessionId.equals("s2");
            }
        };
        s_2 controller = new s_2(new o1.i_2("crash_marker", store), new ReportingCoordinator(new c6.c(store)), nativeComponent);
        return new x_2(new w(controller));
    }

    @Test
    public void markerCountsOnceThenNewestSessionIsChecked() throws Exception {
        c6.d_2 store = new c6.d_2(Files.createTempDirectory("crash").toFile());
        File marker = new File(store.b, "crash_marker");
        assertTrue(marker.createNewFile());
        x_2 task = call(store);

        assertEquals(Boolean.TRUE, task.call());
        assertFalse(marker.exists());
        assertTrue(checked.isEmpty());

        assertEquals(Boolean.FALSE, task.call());
        new File(store.c, "s1").mkdir();
        new File(store.c, "s2").mkdir();
        assertEquals(Boolean.TRUE, task.call());
        assertEquals(List.of("s2"), checked);
    }
}
