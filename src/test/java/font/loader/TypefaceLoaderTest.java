/*
 * Robolectric tests for TypefaceLoader.loadFont, backed by a content provider that FontProvider
 * supplies under AUTHORITY. installProvider registers a package that declares that authority and
 * signs with CERT. The status helper then varies the requested authority, the certificate and the
 * per-font result codes the provider returns, and reads statusCode. The cache test places a face
 * in typefaceCache under the key "url-style" and checks that it is returned only for that style.
 */
package font.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.provider.FontRequest;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Font provider status and per-font codes map to one load status; only successes are cached. */
@RunWith(RobolectricTestRunner.class)
public class TypefaceLoaderTest {
    private static final String AUTHORITY = "fonts.example";
    private static final byte[] CERT = {1, 2, 3};
    /**
     * Static so that FontProvider, which Robolectric creates, sees the codes status sets before
     * each load.
     */
    static int[] codes = {};

    /**
     * Returns one row per entry of codes, with its index as "_id" and the entry as "result_code";
     * the other operations do nothing.
     */
    public static final class FontProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "result_code"});
            for (int i = 0; i < codes.length; i++) {
                cursor.addRow(new Object[] {i, codes[i]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installProvider() {
        // The provider's authority, package name and signature must match the FontRequest for the
        // font fetch to reach FontProvider.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = "fonts.provider";
        PackageInfo info = new PackageInfo();
        info.packageName = "fonts.provider";
        info.providers = new ProviderInfo[] {provider};
        info.signatures = new Signature[] {new Signature(CERT)};
        shadowOf(context.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(FontProvider.class, AUTHORITY);
    }

    /**
     * Sets the codes FontProvider will return, builds a request with one certificate and loads the
     * regular style (0).
     */
    private int status(String url, String authority, byte[] cert, int... fontCodes) {
        codes = fontCodes;
        FontRequest request = new FontRequest(authority, "fonts.provider", "name=Sans",
                Collections.singletonList(Collections.singletonList(cert)));
        return TypefaceLoader.loadFont(url, context, request, 0).statusCode;
    }

    @Test
    public void statusesMapToLoadCodes() {
        // An unknown authority gives -1 and a certificate mismatch gives -2. No rows gives 1, and
        // rows 0, 2 and 3 give 2. A row with -5 gives -3.
        assertEquals(-1, status("u1", "missing.example", CERT));
        assertEquals(-2, status("u2", AUTHORITY, new byte[] {9}));
        assertEquals(1, status("u3", AUTHORITY, CERT));
        assertEquals(2, status("u4", AUTHORITY, CERT, 0, 2, 3));
        assertEquals(-3, status("u5", AUTHORITY, CERT, 0, -5));
        // The load of "u4" with status 2 must leave nothing cached under "u4-0".
        assertNull(TypefaceLoader.typefaceCache.get("u4-0"));
    }

    @Test
    public void cachedTypefaceIsReturnedWithoutFetchingForItsStyleOnly() {
        TypefaceLoader.typefaceCache.put("cached-0", Typeface.MONOSPACE);
        FontRequest missing = new FontRequest("missing.example", "p", "q", Collections.emptyList());
        // The request names a missing provider and no certificates, so status 0 and the very same
        // face can only come from the cache.
        TypefaceLoader.LoadResult result = TypefaceLoader.loadFont("cached", context, missing, 0);
        assertEquals(0, result.statusCode);
        assertSame(Typeface.MONOSPACE, result.typeface);
        // Bold is not the cached regular face, so it is fetched: here from a provider that is missing.
        assertEquals(-1, TypefaceLoader.loadFont("cached", context, missing, Typeface.BOLD).statusCode);
    }
}
