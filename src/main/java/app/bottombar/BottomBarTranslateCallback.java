package app.bottombar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * FAB callback that moves the FAB to the translation the bar computes for the given offset.
 */
public final class BottomBarTranslateCallback extends FloatingActionButton.OnVisibilityChangedListener {

    public final BottomAppBar bar;
    public final int offset;

    public BottomBarTranslateCallback(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        // The translation is read from the bar when the callback fires, not when it is built, so
        // it reflects the bar at that moment.
        fab.setTranslationX(bar.getFabTranslationX(offset));
        // The callback passed on has an empty onShown(), so nothing further runs from it.
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
            }
        });
    }

}
