package c6;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash reporter's files: b is the root folder, c the folder of open sessions. */
public final class d_2 {
    public final File b;
    public final File c;

    public d_2(File root) {
        b = root;
        c = new File(root, "open-sessions");
        c.mkdirs();
    }

    /** A folder listing as a list; an unreadable folder (null listing) gives an empty list. */
    public static List<String> e(String[] names) {
        return names == null ? Collections.<String>emptyList() : Arrays.asList(names);
    }
}
