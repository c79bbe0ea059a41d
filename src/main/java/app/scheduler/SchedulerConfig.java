/*
 * Immutable pairing of a time source with a per-priority map of config values. The constructor
 * rejects null for either. Equality accepts any AbstractSchedulerConfig whose getters return an
 * equal clock and equal values, and hashCode combines the same two fields, so equal configs hash
 * alike.
 */
package app.scheduler;

import event.EventPriority;
import time.TimeSource;

import java.util.Map;

public final class SchedulerConfig extends AbstractSchedulerConfig {
    public final TimeSource clock;
    public final Map<EventPriority, AbstractSchedulerConfig.ConfigValue> values;

    public SchedulerConfig(TimeSource clock, Map<EventPriority, AbstractSchedulerConfig.ConfigValue> values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        } else {
            this.clock = clock;
            if (values == null) {
                throw new NullPointerException("Null values");
            } else {
                this.values = values;
            }
        }
    }

    @Override
    public TimeSource getClock() {
        return this.clock;
    }

    @Override
    public Map<EventPriority, AbstractSchedulerConfig.ConfigValue> getValues() {
        return this.values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof AbstractSchedulerConfig) {
                AbstractSchedulerConfig that = (AbstractSchedulerConfig) o;
                // Compares through the other object's getters rather than its fields, so any
                // subclass of the abstract type can be equal.
                return this.clock.equals(that.getClock()) && this.values.equals(that.getValues());
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // XORs the clock hash with 1000003, multiplies by 1000003, then XORs in the map hash. int
        // overflow simply wraps.
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ (this.values.hashCode());
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
