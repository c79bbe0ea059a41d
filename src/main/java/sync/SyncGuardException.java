/*
 * Unchecked, so callers of runGuarded need not declare it; the cause is null on a timeout.
 */
package sync;

/** The guard could not be entered, so the section did not run. */
public final class SyncGuardException extends RuntimeException {
    public SyncGuardException(String message, Throwable cause) {
        super(message, cause);
    }
}
