/*
 * Holds the controller that the previous-crash check reads from.
 */
package crash;

/** The crash reporter's core, holding its controller. */
public final class CrashCore {
    public final CrashController controller;

    public CrashCore(CrashController controller) {
        this.controller = controller;
    }
}
