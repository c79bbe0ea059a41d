/*
 * Hides the platform InputContentInfo behind the Impl interface so that callers work with one
 * wrapper type. Api25Impl forwards every call straight to the wrapped object, a class the platform
 * has only from API 25.
 */
package app.ime;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content an input method hands over: its content URI, its description and an optional link.
 * The platform object sits behind {@link Impl}.
 */
public final class InputContentData {
    /**
     * The wrapper holds nothing else; callers reach the content, its description and the link
     * through impl.
     */
    public final Impl impl;

    public InputContentData(Impl impl) {
        this.impl = impl;
    }

    public interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        /** The platform object, for the extras bundle. */
        Object getInputContentInfo();

        /** Asks for a temporary read grant on the content URI. */
        void requestPermission();
    }

    /** The platform's InputContentInfo, API 25 and later. */
    public static final class Api25Impl implements Impl {
        public final InputContentInfo info;

        public Api25Impl(InputContentInfo info) {
            this.info = info;
        }

        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public Object getInputContentInfo() {
            // Returned as Object so that the Impl interface never names the API 25 class.
            return info;
        }

        @Override
        public void requestPermission() {
            info.requestPermission();
        }
    }
}
