package k8;

/** The state of an active job. */
public final class n0_2 implements e0_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public n0_2 f() {
        return this;
    }
}
