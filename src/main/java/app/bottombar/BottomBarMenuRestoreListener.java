/*
 * Restores the bar's action menu once a menu animation finishes: a pending menu resource, if one
 * is set, replaces the current menu, then the menu view is moved to the stored offset and
 * visibility. Animator still calls onAnimationEnd after onAnimationCancel, so the cancelled flag
 * is what makes a cancelled run skip all of this.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Restore BottomBar menu when animation ended.
 */
public final class BottomBarMenuRestoreListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean visible;
    public boolean cancelled;

    public BottomBarMenuRestoreListener(BottomAppBar bar, ActionMenuView menuView, int offset, boolean visible) {
        this.bar = bar;
        this.menuView = menuView;
        this.offset = offset;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            final int nextMenuRes = bar.pendingMenuResId;
            // Zero means nothing is pending, so the move animates only when a new menu was just
            // swapped in.
            final boolean animate = nextMenuRes != 0;
            if (nextMenuRes != 0) {
                bar.pendingMenuResId = 0;
                bar.getMenu().clear();
                bar.replaceMenu(nextMenuRes);
            }
            bar.translateActionMenuView(menuView, offset, visible, animate);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

}
