/*
 * Maps each event priority to a base delay and a ceiling. It turns these, an attempt number and a
 * target's next call time into a wait in milliseconds, read against the subclass's clock.
 */
package app.scheduler;

import event.EventPriority;
import time.TimeSource;

import java.util.Map;

/** Per-priority upload delays, read against a clock. */
public abstract class AbstractSchedulerConfig {
    public abstract TimeSource getClock();

    public abstract Map<EventPriority, ConfigValue> getValues();

    /**
     * Milliseconds to wait before the attempt: the priority's delta, tripled for each attempt after
     * the first, but not before the next call time, and never more than the priority's maximum.
     */
    public long getScheduleDelay(EventPriority priority, long nextCallTime, int attempt) {
        // Every priority passed in needs an entry in getValues().
        ConfigValue value = getValues().get(priority);
        long backoff = value.delta;
        // Tripling stops once backoff reaches the ceiling, which also keeps large attempt counts
        // from overflowing. With delta 1000 and a maximum of 10000, attempt 4 goes 1000, 3000,
        // 9000, 27000, and the final min gives 10000.
        for (int i = 1; i < attempt && backoff < value.maxAllowedDelay; i++) {
            backoff *= 3;
        }
        // A next call time that has already passed gives a negative gap, so backoff wins.
        long delay = Math.max(backoff, nextCallTime - getClock().now());
        return Math.min(delay, value.maxAllowedDelay);
    }

    /** The delays for one priority. */
    public static final class ConfigValue {
        public final long delta;
        public final long maxAllowedDelay;

        public ConfigValue(long delta, long maxAllowedDelay) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ConfigValue && ((ConfigValue) o).delta == delta
                    && ((ConfigValue) o).maxAllowedDelay == maxAllowedDelay;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(delta) * 31 + Long.hashCode(maxAllowedDelay);
        }

        @Override
        public String toString() {
            return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + "}";
        }
    }
}
