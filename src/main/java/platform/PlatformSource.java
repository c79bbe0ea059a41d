/*
 * One shared instance exposes platform services; defaultRandom builds a new ThreadLocalRandom on
 * every call.
 */
package platform;

import app.random.RandomSource;
import app.random.ThreadLocalRandom;

/** What the running platform provides. */
public class PlatformSource {
    /**
     * Callers reach the platform through this one shared object.
     */
    public static final PlatformSource implementation = new PlatformSource();

    /** The platform's default random source: a separate Random for each thread. */
    public RandomSource defaultRandom() {
        return new ThreadLocalRandom();
    }
}
