/*
 * Bridges a Kotlin continuation to the job state kept by JobSupport. Resuming completes the job
 * once, storing either the plain result or, for a failure, a CompletedExceptionally; the state
 * then goes to afterResume and from there to afterCompletion. Failures of completion handlers go
 * to the current thread's uncaught-exception handler instead of being thrown.
 */
package app.coroutines;

public abstract class AbstractCoroutine<T> extends JobSupport implements kotlin.coroutines.Continuation<T> {

    @Override
    public final void resumeWith(Object result) {
        // A kotlin.Result failure carries its exception in the exception field; any other object,
        // null included, is a successful value and is stored as it is.
        Throwable exception = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        // A failed result is wrapped in CompletedExceptionally so the state keeps the exception; when
        // makeCompletingOnce returns JobStates.COMPLETING_WAITING_CHILDREN, afterResume is skipped.
        Object state = makeCompletingOnce(exception != null ? new CompletedExceptionally(exception) : result);
        if (state == JobStates.COMPLETING_WAITING_CHILDREN) return;
        afterResume(state);
    }

    @Override
    public final String cancellationExceptionMessage() {
        // Yields, for example, "MyCoroutine was cancelled" for a subclass named MyCoroutine.
        return kotlin.jvm.internal.Intrinsics.stringPlus(getClass().getSimpleName(), " was cancelled");
    }

    @Override
    public final String nameString() {
        return super.nameString();
    }

    @Override
    public final void onCompletionInternal(Object state) {
        if (state instanceof CompletedExceptionally) {
            // The cause is read but not used further
            Throwable cause = ((CompletedExceptionally) state).cause;
        }
    }

    /**
     * Subclasses may override afterResume; by default the final state goes to afterCompletion.
     */
    public void afterResume(Object state) {
        afterCompletion(state);
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return null;
    }

    @Override
    public final void handleOnCompletionException(CompletionHandlerException value) {
        CoroutineExceptionHandling.handleCoroutineException(null, value);
    }
}
