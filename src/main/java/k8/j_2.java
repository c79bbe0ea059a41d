package k8;

/** The final state of a job that failed or was cancelled: a holds the cause. */
public final class j_2 {
    public final Throwable a;

    public j_2(Throwable cause) {
        a = cause;
    }

    @Override
    public String toString() {
        return "CompletedExceptionally[" + a + "]";
    }
}
