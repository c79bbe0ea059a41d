/*
 * One callback per commit, receiving the content wrapper, the input method's flags and its options
 * bundle.
 */
package app.ime;

import android.os.Bundle;

/**
 * Told when an input method commits content (an image, a GIF) to a text field. Returns true when
 * the content was taken, so the wrapped connection is skipped.
 */
public interface CommitContentListener {
    boolean onCommitContent(InputContentData contentInfo, int flags, Bundle opts);
}
