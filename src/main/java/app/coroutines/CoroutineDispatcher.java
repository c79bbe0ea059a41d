/*
 * Declares the single KEY object under which a dispatcher is stored; Key only overrides toString,
 * for readable output.
 */
package app.coroutines;

/** Decides which thread runs each block of a coroutine. */
public abstract class CoroutineDispatcher {
    /** The key a dispatcher is found under in a coroutine context. */
    public static final Key KEY = new Key();

    public static final class Key {
        @Override
        public String toString() {
            return "CoroutineDispatcher.Key";
        }
    }
}
