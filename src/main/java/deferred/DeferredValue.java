package deferred;

import app.scheduler.DispatchCallback;

/**
 * A value that may arrive later. Handlers given before it arrives run, in the order they were
 * given, when it is set; handlers given after run at once.
 */
public final class DeferredValue {
    /** Told when the value is available. */
    public interface Handler {
        void handle(LazyProvider provider);
    }

    private Handler pending;
    private LazyProvider provider;

    public void whenAvailable(Handler handler) {
        LazyProvider ready;
        synchronized (this) {
            ready = provider;
            if (ready == null) {
                // The chained callback runs the earlier handlers first, then this one.
                pending = pending == null ? handler : new DispatchCallback(pending, 0, handler);
                return;
            }
        }
        handler.handle(ready);
    }

    public void set(LazyProvider value) {
        Handler waiting;
        synchronized (this) {
            if (provider != null) {
                throw new IllegalStateException("The value was already set");
            }
            provider = value;
            waiting = pending;
            pending = null;
        }
        if (waiting != null) {
            waiting.handle(value);
        }
    }
}
