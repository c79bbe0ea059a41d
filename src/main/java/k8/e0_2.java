package k8;

/** The state of a job that has not completed yet. */
public interface e0_2 {
    /** True once the job has started. */
    boolean a();

    /** The active state this state stands for. */
    n0_2 f();
}
