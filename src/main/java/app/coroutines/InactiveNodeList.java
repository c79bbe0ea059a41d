/*
 * Wraps a NodeList as a state that is incomplete but not started, so JobSupport.isActive reports
 * false for a job in this state.
 */
package app.coroutines;

public final class InactiveNodeList implements Incomplete {

    /**
     * Returned by getList, so code that needs the list gets the same one the job holds once it is
     * active.
     */
    public final NodeList list;

    public InactiveNodeList(NodeList list) {
        this.list = list;
    }

    /**
     * isActive() is always false here, and getList() always returns the list given at construction.
     */
    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final NodeList getList() {
        return list;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
