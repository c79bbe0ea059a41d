package k8;

public final class b_2 extends a0_2 {
    public final Thread q;

    public b_2(Thread thread) {
        this.q = thread;
    }

    @Override
    public final Thread D() {
        // Always the thread passed to the constructor, never reassigned.
        return q;
    }
}
