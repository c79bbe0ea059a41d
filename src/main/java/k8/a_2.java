package k8;

public abstract class a_2<T> extends l0_2 implements kotlin.coroutines.Continuation<T> {

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        // A failed result is wrapped in j_2 so the state keeps the exception; when A returns
        // v3.a_2.A, J is skipped.
        Object state = A(exception != null ? new j_2(exception) : result);
        if (state == v3.a_2.A) return;
        J(state);
    }

    @Override
    public final String j() {
        return kotlin.jvm.internal.Intrinsics.stringPlus(getClass().getSimpleName(), " was cancelled");
    }

    @Override
    public final String B() {
        return super.B();
    }

    @Override
    public final void E(Object state) {
        if (state instanceof j_2) {
            // The cause is read but not used further
            Throwable cause = ((j_2) state).a;
        }
    }

    /**
     * Subclasses may override J; by default the final state goes to f.
     */
    public void J(Object state) {
        f(state);
    }

    @Override
    public final boolean a() {
        return super.a();
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return null;
    }

    @Override
    public final void y(p8.b_2 value) {
        u3.c.b(null, value);
    }
}
