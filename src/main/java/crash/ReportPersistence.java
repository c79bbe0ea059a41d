/*
 * Holds the file store whose open-sessions folder the crash check lists.
 */
package crash;

/** Writes and lists crash reports in the file store. */
public final class ReportPersistence {
    public final FileStore fileStore;

    public ReportPersistence(FileStore store) {
        fileStore = store;
    }
}
