/*
 * Answers, as a boxed Boolean, whether the previous run crashed. It first looks for the marker
 * file under the store's root and consumes it if present. Otherwise it asks the native component
 * about the greatest open-session name.
 */
package crash;

import android.util.Log;

import java.io.File;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Returns true when a leftover marker file existed, or when the greatest listed report name passes
 * controller.nativeComponent.hasCrashDataForSession. Otherwise it returns false.
 */
public final class PreviousCrashCheck implements Callable {
    public final CrashCore core;

    public PreviousCrashCheck(CrashCore owner) {
        core = owner;
    }

    @Override
    public final Object call() {
        CrashController controller = core.controller;
        CrashMarker marker = controller.crashMarker;
        FileStore store = marker.fileStore;
        String fileName = marker.markerName;
        // A leftover marker file means the previous run crashed.
        boolean exists = new File(store.rootDir, fileName).exists();
        String newest = null;
        boolean result;
        if (!exists) {
            ReportPersistence reports = controller.reportingCoordinator.reportPersistence;
            // The descending set puts the greatest name first. An empty listing leaves newest
            // null, so the result is false.
            NavigableSet names = new TreeSet<>(FileStore.safeArrayToList(reports.fileStore.openSessionsDir.list())).descendingSet();
            if (!names.isEmpty()) {
                // Names are compared as plain strings, so "s10" sorts before "s9" and "s9" is the
                // one taken.
                newest = (String) names.first();
            }
            // This is reached only when no marker existed, so the native component is asked about
            // one session at most.
            if (newest == null || !controller.nativeComponent.hasCrashDataForSession(newest)) {
                result = false;
            } else {
                result = true;
            }
        } else {
            // The message appears only when verbose logging is enabled for the crash tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }
            FileStore markerStore = marker.fileStore;
            String markerName = marker.markerName;
            // Deleting the marker makes it count once. Later calls fall through to the report
            // listing. The delete result is not checked.
            new File(markerStore.rootDir, markerName).delete();
            // A marker that was found answers true without consulting the reports or the native
            // component.
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
