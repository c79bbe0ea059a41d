package k8;

/**
 * A job: created active, it completes once with a final state. A failed or cancelled job's state
 * is a j_2 holding the cause.
 */
public abstract class l0_2 {
    public volatile Object state = new n0_2();

    /** True while the job has started and not completed. */
    public boolean a() {
        Object current = state;
        return current instanceof e0_2 && ((e0_2) current).a();
    }

    /** Completes the job with update and returns the final state. */
    public final Object A(Object update) {
        synchronized (this) {
            if (!(state instanceof e0_2)) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + update);
            }
            state = update;
        }
        E(update);
        return update;
    }

    /** The message of the exception a cancelled job completes with. */
    public String j() {
        return "Job was cancelled";
    }

    /** The job's name in toString. */
    public String B() {
        return getClass().getSimpleName();
    }

    /** Runs with the final state when the job completes. */
    public abstract void E(Object state);

    /** Runs with the job's final state. */
    public abstract void f(Object state);

    /** A completion handler threw: by default the failure is thrown on. */
    public void y(p8.b_2 exception) {
        throw exception;
    }

    @Override
    public String toString() {
        Object current = state;
        String status = current instanceof e0_2 ? "Active" : current instanceof j_2 ? "Cancelled" : "Completed";
        return B() + "{" + status + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
