/*
 * Three levels; ordinal and compareTo follow declaration order, DEFAULT first.
 */
package event;

/** How urgently a target's events should be uploaded. */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
