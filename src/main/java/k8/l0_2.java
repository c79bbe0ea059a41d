package k8;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A job: created active or not yet started, it completes once with a final state. A failed or
 * cancelled job's state is a j_2 holding the cause. A job with active children completes only
 * after them.
 */
public abstract class l0_2 {
    public volatile Object state;
    public final List<l0_2> children = new CopyOnWriteArrayList<>();
    public volatile l0_2 parent;
    private Object waitingState;

    protected l0_2() {
        this(true);
    }

    protected l0_2(boolean active) {
        n0_2 list = new n0_2();
        state = active ? list : new d0_2(list);
    }

    /** Starts a job that was created not started; false when it had already started. */
    public final synchronized boolean start() {
        if (state instanceof d0_2) {
            state = ((d0_2) state).f();
            return true;
        }
        return false;
    }

    /** True while the job has started and not completed. */
    public boolean a() {
        Object current = state;
        return current instanceof e0_2 && ((e0_2) current).a();
    }

    public final void attachChild(l0_2 child) {
        child.parent = this;
        children.add(child);
    }

    /** Runs handler with the failure cause, or null, when the job completes; at once if it has. */
    public final void invokeOnCompletion(c handler) {
        synchronized (this) {
            if (state instanceof e0_2) {
                ((e0_2) state).f().handlers.add(handler);
                return;
            }
        }
        handler.a(causeOf(state));
    }

    /**
     * Completes the job with update and returns the final state, or v3.a_2.A when active children
     * remain: the job then completes, and f runs, when the last of them has.
     */
    public final Object A(Object update) {
        synchronized (this) {
            if (!(state instanceof e0_2) || waitingState != null) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + update);
            }
            if (hasActiveChild()) {
                waitingState = update;
                return v3.a_2.A;
            }
        }
        return complete(update);
    }

    /** Cancels the job: it completes failed with a CancellationException. */
    public final void cancel() {
        A(new j_2(new CancellationException(j())));
    }

    /** The message of the exception a cancelled job completes with. */
    public String j() {
        return "Job was cancelled";
    }

    /** The job's name in toString. */
    public String B() {
        return getClass().getSimpleName();
    }

    /** Runs with the final state, before the completion handlers. */
    public abstract void E(Object state);

    /** Runs with the final state of a job that completed after waiting for its children. */
    public abstract void f(Object state);

    /** A completion handler threw: by default the failure is thrown on. */
    public void y(p8.b_2 exception) {
        throw exception;
    }

    private boolean hasActiveChild() {
        for (l0_2 child : children) {
            if (child.state instanceof e0_2) {
                return true;
            }
        }
        return false;
    }

    private Object complete(Object update) {
        n0_2 list;
        synchronized (this) {
            list = ((e0_2) state).f();
            state = update;
        }
        E(update);
        Throwable cause = causeOf(update);
        for (c handler : list.handlers) {
            try {
                handler.a(cause);
            } catch (Throwable error) {
                y(new p8.b_2("Exception in completion handler " + handler + " for " + this, error));
            }
        }
        l0_2 owner = parent;
        if (owner != null) {
            owner.childCompleted();
        }
        return update;
    }

    private void childCompleted() {
        Object waiting;
        synchronized (this) {
            if (waitingState == null || hasActiveChild()) {
                return;
            }
            waiting = waitingState;
            waitingState = null;
        }
        f(complete(waiting));
    }

    private static Throwable causeOf(Object state) {
        return state instanceof j_2 ? ((j_2) state).a : null;
    }

    @Override
    public String toString() {
        Object current = state;
        String status = current instanceof e0_2 ? (a() ? "Active" : "New")
                : current instanceof j_2 ? "Cancelled" : "Completed";
        return B() + "{" + status + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
