/*
 * Keeps the kind and target given to its constructor and, when run, casts the target by kind and
 * selects its titleText.
 */
package dev.brimeria.peltarex.order;

/**
 * Delayed runnable that OCC (kind 9) and the order history screen OH (kind 10) post 500 ms after
 * onCreate: once the screen is laid out it selects the title so that its marquee starts scrolling a
 * title too long for the toolbar.
 */
public final class TitleMarquee implements Runnable {
    public final int kind;
    public final Object target;

    public TitleMarquee(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                ((OCC) target).titleText.setSelected(true);
                break;
            // Any kind other than 9 casts to OH, so a target of another type throws
            // ClassCastException.
            default:
                OH activity = (OH) target;
                activity.titleText.setSelected(true);
        }
    }
}
