/*
 * Carries one batch's outcome, and only a transient error uses the wait, which becomes the next
 * call time.
 */
package backends;

/** A backend's answer to one batch: its status, and how long to wait before the next send. */
public final class BackendResponse {
    public enum Status {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR,
        INVALID_PAYLOAD
    }

    public final Status status;
    /**
     * Zero when the uploader builds its own fatal answer for an unknown backend.
     */
    public final long nextRequestWaitMillis;

    public BackendResponse(Status status, long nextRequestWaitMillis) {
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
