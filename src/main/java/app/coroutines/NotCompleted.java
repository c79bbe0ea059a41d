package app.coroutines;

/** Marks a handler that is still waiting to be run. */
public interface NotCompleted {
}
