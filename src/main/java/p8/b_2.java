package p8;

/** A completion handler of a job threw. */
public final class b_2 extends RuntimeException {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
