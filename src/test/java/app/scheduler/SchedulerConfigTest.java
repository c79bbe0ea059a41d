/*
 * Tests SchedulerConfig equality. Two configs are equal, with equal hash codes, only when they
 * share the same clock object and equal per-priority values. Missing values are refused at
 * construction.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import event.EventPriority;
import time.TimeSource;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class SchedulerConfigTest {
    /**
     * A single clock instance, shared by the configs that must compare equal.
     */
    private final TimeSource clock = () -> 0;

    private static Map<EventPriority, AbstractSchedulerConfig.ConfigValue> values(long delta) {
        // One DEFAULT entry; only the first argument varies between tests, and the second stays
        // 1000.
        return Collections.singletonMap(EventPriority.DEFAULT, new AbstractSchedulerConfig.ConfigValue(delta, 1000));
    }

    @Test
    public void equalByClockAndValues() {
        SchedulerConfig config = new SchedulerConfig(clock, values(30));
        assertEquals(config, new SchedulerConfig(clock, values(30)));
        assertEquals(config.hashCode(), new SchedulerConfig(clock, values(30)).hashCode());
        assertNotEquals(config, new SchedulerConfig(clock, values(31)));
        // A new lambda is a different object, and lambdas compare by identity, so this config
        // differs even though its clock also returns 0.
        assertNotEquals(config, new SchedulerConfig(() -> 0, values(30)));
    }

    @Test(expected = NullPointerException.class)
    public void rejectsMissingValues() {
        // A null values map makes the constructor throw NullPointerException.
        new SchedulerConfig(clock, null);
    }
}
