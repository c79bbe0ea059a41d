/*
 * Resolves backends by name from its own copy of the map given at construction.
 */
package backends;

import java.util.HashMap;
import java.util.Map;

/** Finds a backend by name; null for a name it does not know. */
public final class BackendLookup {
    public final Map<String, Backend> backends;

    public BackendLookup(Map<String, Backend> backends) {
        // Copying means later changes to the caller's map are not seen here.
        this.backends = new HashMap<>(backends);
    }

    public Backend get(String name) {
        return backends.get(name);
    }
}
