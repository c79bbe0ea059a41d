/*
 * An unchecked exception that carries a message and whatever a completion handler threw.
 */
package app.coroutines;

/** A completion handler of a job threw. */
public final class CompletionHandlerException extends RuntimeException {
    public CompletionHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
