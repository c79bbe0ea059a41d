/*
 * A single-method interface, so method references such as System::currentTimeMillis implement it.
 */
package time;

/** A clock in milliseconds. */
public interface TimeSource {
    long now();
}
