/*
 * Lets several threads share a SimplePool by running acquire and release under one private lock.
 * release rejects null up front, before the lock is taken.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int poolSize) {
        super(poolSize);
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
