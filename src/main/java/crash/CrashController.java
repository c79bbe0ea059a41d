/*
 * Groups the three parts the previous-crash check needs: the marker, the coordinator that reaches
 * stored reports, and the native component.
 */
package crash;

/**
 * The crash controller: the crash marker, the reporting coordinator and the native crash
 * component.
 */
public final class CrashController {
    public final CrashMarker crashMarker;
    public final ReportingCoordinator reportingCoordinator;
    public final NativeComponent nativeComponent;

    public CrashController(CrashMarker crashMarker, ReportingCoordinator coordinator, NativeComponent nativeComponent) {
        this.crashMarker = crashMarker;
        reportingCoordinator = coordinator;
        this.nativeComponent = nativeComponent;
    }
}
