/*
 * Supplies random bits by reading one int from the Random that each subclass provides through
 * getRandom.
 */
package app.random;

import java.util.Random;

/** A random source backed by a java.util.Random that subclasses supply. */
public abstract class BaseRandom extends RandomSource {
    public abstract Random getRandom();

    /** 32 random bits from the backing Random. */
    @Override
    public int nextBits() {
        return getRandom().nextInt();
    }
}
