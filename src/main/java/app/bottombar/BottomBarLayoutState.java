/*
 * An EdgeTreatment that only adds four public mutable floats for size and offsets, overriding
 * nothing.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class BottomBarLayoutState extends EdgeTreatment implements Cloneable {
    public float width;
    public float height;
    public float horizontalOffset;
    public float verticalOffset;
}
