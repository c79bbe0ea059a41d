/*
 * EventStore implements this; its result is the removed count, boxed as an Integer.
 */
package store;

/** The store's housekeeping step: removes what has expired and returns how many were removed. */
public interface StoreTask {
    Object execute();
}
