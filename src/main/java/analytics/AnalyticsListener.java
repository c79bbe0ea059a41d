/*
 * Declares the single callback through which an implementer is handed the analytics state bundle.
 */
package analytics;

import android.os.Bundle;

/** Receives the analytics state bundle when it is saved. */
public interface AnalyticsListener {
    void onSaveInstanceState(Bundle bundle);
}
