package font.loader;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fontcallback.FontRequestCallback;

import resources.ResourcesHelper;

import typeface.TypefaceHelper;

public final class TypefaceResultRunnable implements Runnable {
    
    public final @NonNull   FontRequestCallback callback;
    public final @Nullable  Typeface typeface;

    public TypefaceResultRunnable(@NonNull final FontRequestCallback callback, @Nullable final Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        // Throws ClassCastException unless the callback is a TypefaceHelper.CallbackAdapter; the
        // typeface passed on may be null.
        ResourcesHelper.FontCallback fontCallback = ((TypefaceHelper.CallbackAdapter) callback).fontCallback;
        // With no font callback set, the result is dropped silently.
        if (fontCallback != null) {
            fontCallback.onTypefaceLoaded(typeface);
        }
    }
}
