/*
 * Sets the bar's menuAnimator to null once the watched animation ends, which Animator also reports
 * after a cancel, so the field is null either way; the start callback is empty.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A callback to run once animation ends.
 */
public final class BottomBarAnimEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public BottomBarAnimEndListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.menuAnimator = null; /* remove animator instance */
    }
}
