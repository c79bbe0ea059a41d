/*
 * Turns a TypefaceLoader.LoadResult into a runnable posted on the given handler. RESULT_OK posts
 * TypefaceResultRunnable with the typeface, and any other status posts TypefaceErrorRunnable with
 * the code.
 */
package font.loader;

import android.os.Handler;

import androidx.annotation.NonNull;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class CallbackDispatcher {
    public final FontRequestCallback callback;
    public final Handler handler;
    
    /**
     * The adapter is stored under its FontRequestCallback type; both runnables cast it back to
     * CallbackAdapter.
     */
    public CallbackDispatcher(CallbackAdapter callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

     public final void dispatchResult(@NonNull final TypefaceLoader.LoadResult result) {
        // Only RESULT_OK counts as success; every other value goes to the error path.
        boolean success = result.statusCode == FontRequestCallback.RESULT_OK;
        if (success) {
            handler.post(
                    new TypefaceResultRunnable(
                            callback, result.typeface));
        } else {
            handler.post(
                    new TypefaceErrorRunnable(callback, result.statusCode));
        }
    }
}
