/*
 * Returns the calling thread's ThreadLocalRandom as the Random source; each thread gets its own,
 * so the result should stay on the thread that asked.
 */
package com.motorola.mobiledesktop;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomSource2 {
    @Override
    public final Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
