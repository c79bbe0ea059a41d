/*
 * Names the marker file, whose path is the store's root folder plus markerName, as the
 * previous-crash check builds it.
 */
package crash;

/**
 * A marker file: the store whose root holds it and its name. It exists while a run is
 * going on and is left behind when the run crashes.
 */
public final class CrashMarker {
    public final String markerName;
    public final FileStore fileStore;

    public CrashMarker(String name, FileStore store) {
        markerName = name;
        fileStore = store;
    }
}
