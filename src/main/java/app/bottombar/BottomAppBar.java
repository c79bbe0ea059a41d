/*
 * Subclasses the material bottom app bar to make its animation fields public and to add two layout
 * helpers. getFabTranslationX turns an alignment mode into the FAB's horizontal offset, and
 * translateActionMenuView applies the menu view's offset either at once or after the menu's next
 * layout pass.
 */
package app.bottombar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;

/**
 * A bottom app bar with the animation state its listeners use readable (the library keeps these
 * members private).
 */
public class BottomAppBar extends com.google.android.material.bottomappbar.BottomAppBar {
    /** The running FAB alignment animation, or null. */
    public Animator modeAnimator;
    /** The running menu animation, or null. */
    public Animator menuAnimator;
    /** The menu to swap in when the menu animation ends; 0 for none. */
    public int pendingMenuResId;

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The FAB's horizontal offset for the alignment mode: 0 centred, toward the end edge at the end. */
    public float getFabTranslationX(int fabAlignmentMode) {
        // Every mode other than end, centre included, leaves the FAB at 0.
        if (fabAlignmentMode != FAB_ALIGNMENT_MODE_END) {
            return 0;
        }
        int endOffset = getResources().getDimensionPixelOffset(
                com.google.android.material.R.dimen.mtrl_bottomappbar_fabOffsetEndMode);
        boolean rtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Half the measured width minus the end offset moves the FAB from the centre to near the
        // end edge, and in right-to-left layouts the sign flips so it moves left. For example, a
        // width of 1080 and an offset of 60 give 480, or -480 in RTL.
        return (getMeasuredWidth() / 2f - endOffset) * (rtl ? -1 : 1);
    }

    /**
     * Moves the menu view to its offset for the alignment mode. A freshly swapped-in menu is not
     * laid out yet, so it is moved after its next layout.
     */
    public void translateActionMenuView(ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached, boolean afterSwap) {
        Runnable move = () -> menuView.setTranslationX(getActionMenuViewTranslationX(menuView, fabAlignmentMode, fabAttached));
        if (afterSwap) {
            // Posting defers the move until the queued layout has run, so the offset is computed
            // from the new menu's real size.
            menuView.post(move);
        } else {
            move.run();
        }
    }
}
