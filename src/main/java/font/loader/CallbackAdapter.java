/*
 * Passes the callback to the superclass and also stores it in a public final field, so both always
 * refer to the same object.
 */
package font.loader;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

/**
 * The library's font request callback that forwards to a resources font callback, with that
 * callback readable (the library keeps it private).
 */
public final class CallbackAdapter extends TypefaceCompat.ResourcesCallbackAdapter {
    public final ResourcesCompat.FontCallback fontCallback;

    public CallbackAdapter(ResourcesCompat.FontCallback fontCallback) {
        super(fontCallback);
        this.fontCallback = fontCallback;
    }
}
