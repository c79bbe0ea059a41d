/*
 * Uses the same holder pattern as the uptime provider; this clock jumps whenever the system time
 * is changed.
 */
package time;

import inject.InstanceProvider;

/** Provides the wall clock (milliseconds since the epoch). */
public final class WallTimeSourceProvider implements InstanceProvider<TimeSource> {
    public static final class Holder {
        public static final WallTimeSourceProvider INSTANCE = new WallTimeSourceProvider();
    }

    @Override
    public TimeSource get() {
        return System::currentTimeMillis;
    }
}
