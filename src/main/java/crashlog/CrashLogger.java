/*
 * Logs under one shared tag. Debug messages are skipped unless debug logging is enabled for it,
 * while warnings are always written.
 */
package crashlog;

import android.util.Log;

/** The crash reporter's log, under one tag. */
public final class CrashLogger {
    /**
     * The single shared instance, which uses the crash reporter's tag.
     */
    public static final CrashLogger instance = new CrashLogger("FirebaseCrashlytics");

    public final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    /** Logged only when debug logging is enabled for the tag. */
    public void debug(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public void warn(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
