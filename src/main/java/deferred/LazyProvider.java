/*
 * Returns the value once it has become available.
 */
package deferred;

/** Hands out a value that became available later. */
public interface LazyProvider<T> {
    T get();
}
