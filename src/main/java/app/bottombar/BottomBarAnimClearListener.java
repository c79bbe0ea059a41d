/*
 * Clears the bar's modeAnimator reference when the watched animation ends, which Animator also
 * reports after a cancel, so the field goes null either way; the start callback does nothing.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clear the animator instance of BottomBar.
 */
public final class BottomBarAnimClearListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public BottomBarAnimClearListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.modeAnimator = null;
    }

}
