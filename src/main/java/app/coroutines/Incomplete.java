package app.coroutines;

/** The state of a job that has not completed yet. */
public interface Incomplete {
    /** True once the job has started. */
    boolean isActive();

    /** The active state this state stands for. */
    NodeList getList();
}
