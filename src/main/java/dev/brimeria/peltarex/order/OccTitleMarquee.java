package dev.brimeria.peltarex.order;

/**
 * Delayed runnable that OCC posts 500 ms after onCreate (kind 9): once the screen is laid out it
 * selects the title so that its marquee starts scrolling a title too long for the toolbar.
 */
public final class OccTitleMarquee implements Runnable {
    public final int kind;
    public final Object target;

    public OccTitleMarquee(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 9 (OCC) is created.
        ((OCC) target).titleText.setSelected(true);
    }
}
