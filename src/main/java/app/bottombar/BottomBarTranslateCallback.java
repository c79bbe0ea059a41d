package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * FAB callback that moves the FAB to the translation the bar computes for the given offset.
 */
public final class BottomBarTranslateCallback extends FloatingActionButton.a_2 {

    public final BottomAppBar bar;
    public final int offset;

    public BottomBarTranslateCallback(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void a(FloatingActionButton fab) {
        // The translation is read from the bar when the callback fires, not when it is built, so
        // it reflects the bar at that moment.
        fab.setTranslationX(bar.A(offset));
        // The callback passed on has an empty b(), so nothing further runs from it.
        fab.k(new FloatingActionButton.a_2() {
            @Override
            public void b() {
            }
        }, true);
    }

}
