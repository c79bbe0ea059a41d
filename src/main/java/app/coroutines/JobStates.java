/*
 * Holds a sentinel object that is compared by identity, as AbstractCoroutine.resumeWith does; its
 * toString gives the name for debugging.
 */
package app.coroutines;

/** Job states shared by the coroutine classes. */
public final class JobStates {
    private JobStates() {
    }

    /** Returned by a completing job that waits for its children; it completes when they have. */
    public static final Object COMPLETING_WAITING_CHILDREN = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_WAITING_CHILDREN";
        }
    };
}
