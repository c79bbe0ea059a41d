/*
 * Runnable posted on a successful load that passes the typeface to the font callback held inside a
 * CallbackAdapter. The call is skipped when that inner callback is null.
 */
package font.loader;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class TypefaceResultRunnable implements Runnable {
    
    /**
     * Declared as FontRequestCallback, but run casts it, so only a CallbackAdapter works here.
     */
    public final @NonNull   FontRequestCallback callback;
    /**
     * CallbackDispatcher passes LoadResult.typeface here, which the success constructor sets.
     */
    public final @Nullable  Typeface typeface;

    public TypefaceResultRunnable(@NonNull final FontRequestCallback callback, @Nullable final Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        // Throws ClassCastException unless the callback is a CallbackAdapter; the
        // typeface passed on may be null.
        ResourcesCompat.FontCallback fontCallback = ((CallbackAdapter) callback).fontCallback;
        if (fontCallback != null) {
            fontCallback.onFontRetrieved(typeface);
        }
    }
}
