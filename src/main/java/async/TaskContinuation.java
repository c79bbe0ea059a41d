/*
 * Lets a step read a finished task and produce the next task's result.
 */
package async;

/** Runs when a task has finished; what it returns becomes the next task's result. */
public interface TaskContinuation {
    Object onComplete(TaskResult task);
}
