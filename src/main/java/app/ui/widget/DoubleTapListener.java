/*
 * Reports every finger lift to a TapTarget and uses its armed flag to say whether the lift came
 * within 300 ms of the previous one. For example, lifts at 1000 and 1200 ms leave armed true from
 * the first tap. A negative delta, from the clock moving back, counts as expired.
 */
package app.ui.widget;

import android.view.MotionEvent;
import android.view.View;

public final class DoubleTapListener implements View.OnTouchListener
{
    public final TapTarget owner;

    public DoubleTapListener(TapTarget owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        TapTarget target = owner;
        boolean expired = true;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            long delta = System.currentTimeMillis() - target.lastTapTime;

            // A tap more than 300 ms after the previous one disarms the target first
            if (delta >= 0 && delta <= 300) {
                expired = false;
            }
            if (expired) {
                target.armed = false;
            }

            target.onTap();
            target.armed = true;
            target.lastTapTime = System.currentTimeMillis();
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
