package k8;

public abstract class a_2<T> extends l0_2 implements v7.d_2<T> {

    @Override
    public final void d(Object result) {
        Throwable exception = t7.c.a(result);
        // A failed result is wrapped in j_2 so the state keeps the exception; when A returns
        // v3.a_2.A, J is skipped.
        Object state = A(exception != null ? new j_2(exception) : result);
        if (state == v3.a_2.A) return;
        J(state);
    }

    @Override
    public final String j() {
        return d8.e_2.j(" was cancelled", getClass().getSimpleName());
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
    public final v7.f_2 b() {
        return null;
    }

    @Override
    public final void y(p8.b_2 value) {
        u3.c.b(null, value);
    }
}
