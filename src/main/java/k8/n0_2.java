package k8;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The completion handlers of an active job; as a state it means "active". */
public final class n0_2 implements e0_2 {
    public final List<c> handlers = new CopyOnWriteArrayList<>();

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public n0_2 f() {
        return this;
    }
}
