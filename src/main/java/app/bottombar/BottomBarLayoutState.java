package app.bottombar;

import shape.ShapeEdge;

/**
 * Cloneable lets Object.clone copy these floats; no field is range-checked.
 */
public final class BottomBarLayoutState extends ShapeEdge implements Cloneable {
    public float width;
    public float height;
    public float horizontalOffset;
    public float verticalOffset;
}
