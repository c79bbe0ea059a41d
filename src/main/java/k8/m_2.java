package k8;

/** Decides which thread runs each block of a coroutine. */
public abstract class m_2 {
    /** The key a dispatcher is found under in a coroutine context. */
    public static final Key k = new Key();

    public static final class Key {
        @Override
        public String toString() {
            return "CoroutineDispatcher.Key";
        }
    }
}
