package k8;

/** Marks a handler that is still waiting to be run. */
public interface p0_2 {
}
