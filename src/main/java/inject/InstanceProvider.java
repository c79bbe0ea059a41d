/*
 * A generic supplier; the two clock providers implement it to hand out a TimeSource.
 */
package inject;

/** Hands out an instance of T. */
public interface InstanceProvider<T> {
    T get();
}
