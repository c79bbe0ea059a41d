package x5;

import crash.NativeComponent;

/**
 * The crash controller: c_3 is the crash marker, k the reporting coordinator and i the native
 * crash component.
 */
public final class s_2 {
    public final o1.i_2 c_3;
    public final ReportingCoordinator k;
    public final NativeComponent i;

    public s_2(o1.i_2 crashMarker, ReportingCoordinator coordinator, NativeComponent nativeComponent) {
        c_3 = crashMarker;
        k = coordinator;
        i = nativeComponent;
    }
}
