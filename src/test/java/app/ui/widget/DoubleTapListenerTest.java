/*
 * Tests how DoubleTapListener sorts ACTION_UP events into single and double taps. Each touch
 * builds a new listener, so all tap state lives in TapTarget (lastTapTime and armed). The two
 * callbacks append 's' or 'd' to taps, so the string records the order of results.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoubleTapListenerTest {
    private final StringBuilder taps = new StringBuilder();
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final TapTarget target = new TapTarget(view, () -> taps.append('s'), () -> taps.append('d'));

    private boolean touch(int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        return new DoubleTapListener(target).onTouch(view, event);
    }

    @Test
    public void secondTapWithin300msIsDoubleTap() {
        // The previous tap is a second old, so the first ACTION_UP is a single tap, reported as
        // not consumed. The second follows at once, within 300 ms, and counts as the double tap.
        target.lastTapTime = System.currentTimeMillis() - 1000;
        assertFalse(touch(MotionEvent.ACTION_UP));
        touch(MotionEvent.ACTION_UP);
        assertEquals("sd", taps.toString());
    }

    @Test
    public void tapAfter300msOrFromTheFutureIsSingle() {
        // Even when armed, a tap 400 ms after the last one is single. A last tap time in the
        // future also gives a single tap, and ACTION_DOWN triggers nothing.
        target.armed = true;
        target.lastTapTime = System.currentTimeMillis() - 400;
        touch(MotionEvent.ACTION_UP);
        target.lastTapTime = System.currentTimeMillis() + 60_000;
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        assertEquals("ss", taps.toString());
    }
}
