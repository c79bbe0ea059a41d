package k8;

public final class d0_2 implements e0_2 {

    public final n0_2 k;

    public d0_2(n0_2 job) {
        this.k = job;
    }

    /**
     * a() is always false here, and f() always returns the job given at construction.
     */
    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final n0_2 f() {
        return k;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
