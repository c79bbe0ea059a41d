/*
 * Fetches a font from a font provider and builds a Typeface, caching it per URL and style.
 * loadFont checks the LRU cache first, then calls FontsContractCompat.fetchFonts. It reduces the
 * provider status and the per-font codes to one FontRequestCallback code, and only on success
 * builds and caches the typeface. Every outcome is wrapped in a LoadResult, which
 * CallbackDispatcher routes. The executor, lock and pendingCallbacks are public; loadFont runs
 * synchronously on the calling thread and uses none of them.
 */
package font.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TypefaceLoader {

    /**
     * Holds at most 16 typefaces, keyed by font URL and style.
     */
    @NonNull
    public static final LruCache<String, Typeface> typefaceCache =
            new LruCache<>(16);
    /**
     * Zero core threads, at most one worker and an unbounded deque: tasks run one at a time in
     * submission order. The idle worker ends after 10,000 ms, because the static block lets core
     * threads time out.
     */
    @NonNull
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    /* corePoolSize= */ 0,
                    /* maximumPoolSize= */ 1,
                    /* keepAliveTime= */ 10000,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<>(),
                    new WorkerThreadFactory());
    public static @NonNull
    final Object lock = new Object();

    /**
     * SimpleArrayMap has no internal synchronization.
     */
    @NonNull
    public static final SimpleArrayMap<String, ArrayList<Consumer<LoadResult>>>
            pendingCallbacks = new SimpleArrayMap<>();


    static {
        TypefaceLoader.executor.allowCoreThreadTimeOut(true);
    }

    @NonNull
     public static LoadResult loadFont(
            @NonNull final String fontUrl,
            @NonNull final Context context,
            @NonNull final FontRequest provider,
            final int style) {
        // The key is the URL, a dash and the style, so URL u with style 1 gives "u-1". A hit skips
        // the provider entirely.
        final Typeface cachedTypeface = typefaceCache.get(fontUrl + "-" + style);
        if (cachedTypeface != null) {
            return new LoadResult(cachedTypeface);
        }

        final FontFamilyResult fontFamilyResult;
        try {
            // Queries the provider synchronously with no cancellation signal; a missing provider
            // package becomes FAIL_REASON_PROVIDER_NOT_FOUND.
            fontFamilyResult = FontsContractCompat.fetchFonts(context, null, provider);
        } catch (PackageManager.NameNotFoundException e) {
            return new LoadResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }

        final FontInfo[] fonts = fontFamilyResult.getFonts();
        // 1 when no fonts came back, -2/-3 for a failed provider, otherwise the first font's non-zero code
        int loadStatusCode;
        if (fontFamilyResult.getStatusCode() == FontFamilyResult.STATUS_OK) {
            loadStatusCode = FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
            if (fonts != null && fonts.length != 0) {
                loadStatusCode = FontRequestCallback.RESULT_OK;
                for (final FontInfo font : fonts) {
                    final int resultCode = font.getResultCode();
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        // The first font that is not OK decides: a negative code collapses to
                        // FAIL_REASON_FONT_LOAD_ERROR and a positive one passes through. For
                        // example, codes {0, 3, -1} give 3.
                        loadStatusCode = resultCode < 0 ? FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR : resultCode;
                        break;
                    }
                }
            }
        } else if (fontFamilyResult.getStatusCode() == FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
            loadStatusCode = FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
        } else {
            loadStatusCode = FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
        }

        if (loadStatusCode != FontRequestCallback.RESULT_OK) {
            return new LoadResult(loadStatusCode);
        }

        // Only reached when the provider status and every font's code were OK.
        final Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface != null) {
            // Only successes are cached, so a failed URL and style are fetched again on the next
            // call.
            typefaceCache.put(fontUrl + "-" + style, typeface);
            return new LoadResult(typeface);
        } else {
            return new LoadResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /** The result of a font load. */
    public static final class LoadResult {
        /**
         * Set only by the success constructor; the status-code constructor leaves it null.
         */
        @Nullable public final Typeface typeface;

        /** 0 on success, otherwise a non-zero failure code. */
         public final int statusCode;

        @SuppressLint("WrongConstant")
         public LoadResult(@NonNull Typeface typeface) {
            this.typeface = typeface;
            statusCode = FontRequestCallback.RESULT_OK;
        }

         public LoadResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }
    }
}
