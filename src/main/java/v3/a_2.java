package v3;

/** Job states shared by the coroutine classes. */
public final class a_2 {
    private a_2() {
    }

    /** Returned by a completing job that waits for its children; it completes when they have. */
    public static final Object A = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_WAITING_CHILDREN";
        }
    };
}
