/*
 * Wraps a view with a looping pulse and tap routing. The constructor builds the animator, attaches
 * the restart listener and installs the touch listener. onTap then runs one of the two actions
 * according to armed.
 */
package app.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * A view that pulses in a loop to invite a tap. A tap within 300 ms of the one before is a double
 * tap; DoubleTapListener arms the target for it, and ClickHandler 0 passes clicks on.
 */
public final class TapTarget
{
    public final View view;
    public final Runnable singleTapAction;
    public final Runnable doubleTapAction;
    /** The pulse; AnimatorEndListener restarts it whenever it ends. */
    public final ObjectAnimator animator;
    /** True when the next tap completes a double tap. */
    public boolean armed;
    /**
     * Time of the previous tap, which is measured against the 300 ms window.
     */
    public long lastTapTime;

    public TapTarget(View view, Runnable singleTapAction, Runnable doubleTapAction)
    {
        this.view = view;
        this.singleTapAction = singleTapAction;
        this.doubleTapAction = doubleTapAction;
        // Both axes go from 1 to 1.15 and back in 800 ms, so each pulse grows the view by 15% and
        // ends at its resting size.
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f));
        animator.setDuration(800);
        animator.addListener(new AnimatorEndListener(this));
        view.setOnTouchListener(new DoubleTapListener(this));
    }

    /** Runs the double-tap action when armed, the single-tap action otherwise. */
    public void onTap()
    {
        if (armed) {
            doubleTapAction.run();
        } else {
            singleTapAction.run();
        }
    }

    /** Puts the view back at its resting size. */
    public void reset()
    {
        // Any scale the pulse left behind, up to 1.15, returns to 1 on both axes.
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
