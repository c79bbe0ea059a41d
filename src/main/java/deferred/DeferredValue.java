/*
 * Holds the handler type that receives a provider once its value exists.
 */
package deferred;

/** A value that may arrive later. */
public final class DeferredValue {
    /** Told when the value is available. */
    public interface Handler {
        void handle(LazyProvider provider);
    }
}
