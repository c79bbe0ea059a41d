package x5;

import android.util.Log;

import java.io.File;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Returns true when a leftover marker file existed, or when the greatest listed report name passes
 * controller.i.d. Otherwise it returns false.
 */
public final class x_2 implements Callable {
    public final w a;

    public x_2(w owner) {
        a = owner;
    }

    @Override
    public final Object call() {
        s_2 controller = a.g;
        o1.i_2 marker = controller.c_3;
        c6.d_2 store = (c6.d_2) marker.m;
        String fileName = (String) marker.l;
        // A leftover marker file means the previous run crashed.
        boolean exists = new File(store.b, fileName).exists();
        String newest = null;
        boolean result;
        if (!exists) {
            c6.c reports = controller.k.b;
            // The descending set puts the greatest name first. An empty listing leaves newest
            // null, so the result is false.
            NavigableSet names = new TreeSet<>(c6.d_2.e(reports.b.c.list())).descendingSet();
            if (!names.isEmpty()) {
                newest = (String) names.first();
            }
            if (newest == null || !controller.i.d(newest)) {
                result = false;
            } else {
                result = true;
            }
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }
            c6.d_2 markerStore = (c6.d_2) marker.m;
            String markerName = (String) marker.l;
            // Deleting the marker makes it count once. Later calls fall through to the report
            // listing. The delete result is not checked.
            new File(markerStore.b, markerName).delete();
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
