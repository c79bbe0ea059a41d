/*
 * Tests two uses of CallbackHandler under Robolectric. For content commits, an InputContentData
 * wrapping a platform InputContentInfo goes to onCommitContent. That call must deliver it to the
 * view's receive-content listener and report whether the listener consumed it. For task
 * forwarding, onComplete copies a TaskResult into a ResultSink, keeping the value on success and
 * the exception on failure.
 */
package app.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import async.ResultSink;
import async.TaskResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library roles of CallbackHandler: content commits from an IME and task forwarding. */
@RunWith(RobolectricTestRunner.class)
public class CallbackHandlerTest {
    private final Uri content = Uri.parse("content://images.example/1");
    private final Uri link = Uri.parse("https://images.example/1");

    /**
     * Builds the commit payload through the API 25 implementation, with a content URI, a GIF clip
     * description and a link URI, so each can be checked on the receiving side.
     */
    private InputContentData data() {
        return new InputContentData(new InputContentData.Api25Impl(
                new InputContentInfo(content, new ClipDescription("gif", new String[] {"image/gif"}), link)));
    }

    @Test
    public void committedContentReachesViewFromInputMethod() {
        View view = new View(RuntimeEnvironment.getApplication());
        ContentInfoCompat[] received = new ContentInfoCompat[1];
        // Returning null from the listener means the whole payload was consumed; the array keeps
        // what arrived.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
            received[0] = payload;
            return null;
        });

        // The result is true because the listener consumed everything. The payload must carry the
        // input-method source, the content URI as the first clip item, and the link URI.
        assertTrue(new CallbackHandler(0, view).onCommitContent(data(), 0, null));
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received[0].getSource());
        assertEquals(content, received[0].getClip().getItemAt(0).getUri());
        assertEquals(link, received[0].getLinkUri());
    }

    @Test
    public void contentNobodyTakesIsNotCommitted() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Handing the payload back unchanged means nothing was consumed, so the commit reports
        // false.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> payload);
        assertFalse(new CallbackHandler(0, view).onCommitContent(data(), 0, null));
    }

    @Test
    public void completedTaskIsForwardedToSink() {
        ResultSink ok = new ResultSink();
        new CallbackHandler(0, ok).onComplete(new TaskResult(true, "value", null));
        assertEquals("value", ok.task.result);

        ResultSink failed = new ResultSink();
        Exception error = new Exception("failed");
        // A failed result still yields null from onComplete, while the sink keeps the exact
        // exception instance.
        assertNull(new CallbackHandler(0, failed).onComplete(new TaskResult(false, null, error)));
        assertSame(error, failed.task.exception);
    }

    @Test(expected = NullPointerException.class)
    public void failedTaskWithoutExceptionThrows() {
        // A failed TaskResult with no exception is not accepted: onComplete throws
        // NullPointerException.
        new CallbackHandler(0, new ResultSink()).onComplete(new TaskResult(false, null, null));
    }
}
