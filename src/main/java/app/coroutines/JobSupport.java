/*
 * Keeps a job's state in one volatile field: a NodeList while active, then the final value, which
 * makeCompletingOnce sets exactly once before calling onCompletionInternal outside the lock.
 * isActive and toString copy the field to a local first, so each call judges one consistent state.
 */
package app.coroutines;

/**
 * A job: created active, it completes once with a final state. A failed or cancelled job's state
 * is a CompletedExceptionally holding the cause.
 */
public abstract class JobSupport {
    /**
     * Volatile so that threads calling isActive or toString without the lock still see a completed
     * state.
     */
    public volatile Object state = new NodeList();

    /** True while the job has started and not completed. */
    public boolean isActive() {
        Object current = state;
        return current instanceof Incomplete && ((Incomplete) current).isActive();
    }

    /** Completes the job with update and returns the final state. */
    public final Object makeCompletingOnce(Object update) {
        synchronized (this) {
            // A state that is not Incomplete means the job already completed, so a second call
            // throws IllegalStateException and leaves the first final state in place.
            if (!(state instanceof Incomplete)) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + update);
            }
            state = update;
        }
        // Called after the lock is released, so subclass code never runs while holding it.
        onCompletionInternal(update);
        return update;
    }

    /** The message of the exception a cancelled job completes with. */
    public String cancellationExceptionMessage() {
        return "Job was cancelled";
    }

    /** The job's name in toString. */
    public String nameString() {
        return getClass().getSimpleName();
    }

    /** Runs with the final state when the job completes. */
    public abstract void onCompletionInternal(Object state);

    /** Runs with the job's final state. */
    public abstract void afterCompletion(Object state);

    /** A completion handler threw: by default the failure is thrown on. */
    public void handleOnCompletionException(CompletionHandlerException exception) {
        throw exception;
    }

    @Override
    public String toString() {
        Object current = state;
        String status = current instanceof Incomplete ? "Active" : current instanceof CompletedExceptionally ? "Cancelled" : "Completed";
        return nameString() + "{" + status + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
