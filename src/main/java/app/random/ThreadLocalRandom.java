/*
 * Returns the Random held in its storage and rejects a null with Kotlin's intrinsic check.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandom extends BaseRandom {
    public final RandomStorage storage = new RandomStorage();

    public ThreadLocalRandom() { }

    @Override
    public final Random getRandom() {
        Object random = storage.get();
        // If storage yields null, this throws with the given expression text.
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return (Random) random;
    }

}
