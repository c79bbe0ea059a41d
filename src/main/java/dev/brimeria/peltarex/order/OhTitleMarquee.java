package dev.brimeria.peltarex.order;

/**
 * The order history screen's delayed start (kind 10, posted 500 ms after onCreate): selects the
 * title so a long one scrolls as a marquee.
 */
public final class OhTitleMarquee implements Runnable {
    public final int kind;
    public final Object target;

    public OhTitleMarquee(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        OH activity = (OH) target;
        activity.titleText.setSelected(true);
    }
}
