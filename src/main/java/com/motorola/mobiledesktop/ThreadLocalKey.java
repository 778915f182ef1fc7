/*
 * Serves as a coroutine context key identified by the ThreadLocal it wraps. Two keys are equal
 * when their ThreadLocal objects are equal, and hashCode delegates to that same object, so equal
 * keys always hash alike.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalKey implements CoroutineContext.Key {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadLocalKey)) {
            return false;
        }
        ThreadLocal threadLocal = this.threadLocal;
        ThreadLocal threadLocal2 = ((ThreadLocalKey) obj).threadLocal;
        // ThreadLocal does not override equals, so this is in effect an identity comparison of the
        // wrapped objects.
        if (Intrinsics.areEqual(threadLocal, threadLocal2)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }
}
