/*
 * Wraps an input connection so content committed by an input method is first offered to a handler.
 * The commit reaches the wrapped connection only when the handler returns false.
 */
package app.ime;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final CommitContentListener handler;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentData inputContent = null;
        // Below API 25, or when inputContentInfo is null, the handler receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            inputContent = new InputContentData(new InputContentData.Api25Impl(inputContentInfo));
        }
        if (this.handler.onCommitContent(inputContent, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }

    public ContentInputConnection(InputConnection inputConnection, CallbackHandler callbackHandler)
    {
        // Passing false makes the wrapper immutable, so setTarget cannot replace the wrapped
        // connection.
        super(inputConnection, false);
        this.handler = callbackHandler;
    }
}
