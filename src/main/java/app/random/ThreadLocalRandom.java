package app.random;

import internal.Checks;

import java.util.Random;

public final class ThreadLocalRandom extends BaseRandom {
    public final RandomStorage storage = new RandomStorage();

    public ThreadLocalRandom() { }

    @Override
    public final Random getRandom() {
        // The stored value must be non-null; the check fails before the cast to Random.
        Object random = storage.get();
        Checks.checkNotNullExpressionValue(random, "implStorage.get()");
        return (Random) random;
    }

}
