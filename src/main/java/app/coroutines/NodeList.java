/*
 * The active job state; it serves as its own list, and JobSupport starts every job with one.
 */
package app.coroutines;

/** The state of an active job. */
public final class NodeList implements Incomplete {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return this;
    }
}
