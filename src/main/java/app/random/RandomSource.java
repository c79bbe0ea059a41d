/*
 * Supplies random bits from a platform source chosen once at class load, and DefaultRandom
 * forwards each request to it.
 */
package app.random;

import java.io.Serializable;

import platform.PlatformSource;

public abstract class RandomSource {
    public static final DefaultRandom defaultInstance = new DefaultRandom();

    public static final RandomSource platformRandom;

    public abstract int nextBits();

    public RandomSource() { }

    static {
        platformRandom = PlatformSource.implementation.defaultRandom();
    }

    public final static class DefaultRandom extends RandomSource implements Serializable {
        @Override
        public final int nextBits() {
            // platformRandom is read on each call, so defaultInstance can be built before the
            // static block assigns it.
            return RandomSource.platformRandom.nextBits();
        }
    }
}
