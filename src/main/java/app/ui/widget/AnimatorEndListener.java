/*
 * When an animation ends, resets the owning TapTarget and then starts its animator again, so the
 * animation replays after every reset.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter
{
    public final TapTarget owner;

    public AnimatorEndListener(TapTarget owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        TapTarget target = owner;
        target.reset();
        target.animator.start();
    }
}
