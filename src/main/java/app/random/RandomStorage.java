/*
 * Keeps a separate Random for each thread, so threads never share one generator instance.
 */
package app.random;

import java.util.Random;

/** One Random per thread, made on first use in that thread. */
public final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
