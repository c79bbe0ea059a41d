/*
 * Tests PreviousCrashCheck through CrashCore, CrashController, CrashMarker and
 * ReportingCoordinator over a temporary FileStore. A crash marker file counts once and is then
 * deleted. Without a marker, the check asks the native component about one open session.
 */
package crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import session.SessionData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviousCrashCheckTest {
    private final List<String> checked = new ArrayList<>();

    private PreviousCrashCheck call(FileStore store) {
        // prepareSession throws, so the test fails if the check ever prepares a session.
        // hasCrashDataForSession records each id it is asked about and answers true only for s2.
        NativeComponent nativeComponent = new NativeComponent() {
            @Override
            public void prepareSession(String id, String generator, long startedAt, SessionData data) {
                throw new AssertionError();
            }

            @Override
            public boolean hasCrashDataForSession(String sessionId) {
                checked.add(sessionId);
                return sessionId.equals("s2");
            }
        };
        // Every part uses the same FileStore, so the marker and session directories the test
        // creates are the ones the check reads.
        CrashController controller = new CrashController(new CrashMarker("crash_marker", store), new ReportingCoordinator(new ReportPersistence(store)), nativeComponent);
        return new PreviousCrashCheck(new CrashCore(controller));
    }

    @Test
    public void markerCountsOnceThenNewestSessionIsChecked() throws Exception {
        FileStore store = new FileStore(Files.createTempDirectory("crash").toFile());
        File marker = new File(store.rootDir, "crash_marker");
        assertTrue(marker.createNewFile());
        PreviousCrashCheck task = call(store);

        // The marker alone gives TRUE and is consumed; the native side is not asked.
        assertEquals(Boolean.TRUE, task.call());
        assertFalse(marker.exists());
        assertTrue(checked.isEmpty());

        // With no marker and no open sessions the result is FALSE.
        assertEquals(Boolean.FALSE, task.call());
        new File(store.openSessionsDir, "s1").mkdir();
        new File(store.openSessionsDir, "s2").mkdir();
        // With s1 and s2 open, only s2 is asked, and its crash data gives TRUE.
        assertEquals(Boolean.TRUE, task.call());
        assertEquals(List.of("s2"), checked);
    }
}
