/*
 * A stateless helper that builds an entry animation for the rows of a RecyclerView.
 */
package util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** Lets the list's rows fade and slide in one after another on the next layout. */
    public static void animate(RecyclerView recyclerView) {
        AnimationSet row = new AnimationSet(true);
        row.addAnimation(new AlphaAnimation(0f, 1f));
        // Each row starts 30% of its own height below its place and slides up into it.
        row.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0f));
        row.setDuration(300);
        // The delay is 0.15 of the 300 ms duration, so each row starts 45 ms after the one before;
        // the fourth row starts at 135 ms.
        recyclerView.setLayoutAnimation(new LayoutAnimationController(row, 0.15f));
        // Plays on the next layout pass, not immediately.
        recyclerView.scheduleLayoutAnimation();
    }
}
