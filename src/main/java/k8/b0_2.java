package k8;

public abstract class b0_2 extends z_2 {

    public abstract Thread D();

    /**
     * By default the delayed block is handed to q_2.q, not scheduled by this instance.
     */
    public void E(long timeMillis, a0_2.a_2 block) {
        q_2.q.K(timeMillis, block);
    }
}
