/*
 * The Holder class creates the one shared provider on first use, and each get returns a method
 * reference to elapsedRealtime.
 */
package time;

import android.os.SystemClock;

import inject.InstanceProvider;

/** Provides the time since boot, which does not jump when the wall clock is set. */
public final class UptimeSourceProvider implements InstanceProvider<TimeSource> {
    public static final class Holder {
        public static final UptimeSourceProvider INSTANCE = new UptimeSourceProvider();
    }

    @Override
    public TimeSource get() {
        return SystemClock::elapsedRealtime;
    }
}
