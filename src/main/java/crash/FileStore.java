/*
 * Fixes the root folder and its open-sessions folder at construction, and creates that folder at
 * the same time.
 */
package crash;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash reporter's files: the root folder and the folder of open sessions. */
public final class FileStore {
    public final File rootDir;
    public final File openSessionsDir;

    public FileStore(File root) {
        rootDir = root;
        openSessionsDir = new File(root, "open-sessions");
        openSessionsDir.mkdirs();
    }

    /** A folder listing as a list; an unreadable folder (null listing) gives an empty list. */
    public static List<String> safeArrayToList(String[] names) {
        // The returned list is either fixed-size or empty and immutable, so adding to it throws.
        return names == null ? Collections.<String>emptyList() : Arrays.asList(names);
    }
}
