/*
 * Runnable posted on a failed load. It passes the stored status code to the font callback inside
 * the CallbackAdapter and does nothing when that callback is null.
 */
package font.loader;

import androidx.annotation.NonNull;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class TypefaceErrorRunnable implements Runnable {
  
     /**
      * A status other than RESULT_OK, as CallbackDispatcher only builds this runnable for
      * failures.
      */
     public final int resultCode;
      public final @NonNull  FontRequestCallback callback;

    public TypefaceErrorRunnable(@NonNull FontRequestCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // Same cast rule as the success path: only a CallbackAdapter works here.
        ResourcesCompat.FontCallback fontCallback = ((CallbackAdapter) callback).fontCallback;
        if (fontCallback != null) {
            fontCallback.onFontRetrievalFailed(resultCode);
        }
    }
}
