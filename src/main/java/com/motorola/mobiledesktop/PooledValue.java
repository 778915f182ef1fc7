/*
 * Wraps a value in an instance polled from a shared pool, or a new one when the pool is empty, and
 * compares and hashes instances by the wrapped value.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayDeque;
import java.util.Objects;

public final class PooledValue {
    public static final ArrayDeque pool;
    public Object value;

    static {
        char[] chars = CharConstants.CHARS;
        pool = new ArrayDeque(0);
    }

    public static PooledValue obtain(Object obj) {
        PooledValue pooledValue;
        ArrayDeque arrayDeque = pool;
        synchronized (arrayDeque) {
            // Only the poll holds the pool's lock; value is set after the lock is released.
            pooledValue = (PooledValue) arrayDeque.poll();
        }
        if (pooledValue == null) {
            pooledValue = new PooledValue();
        }
        pooledValue.value = obj;
        return pooledValue;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof PooledValue)) {
            return false;
        }
        PooledValue pooledValue = (PooledValue) obj;
        Objects.requireNonNull(pooledValue);
        // equals and hashCode both delegate to value, so a null value makes either throw
        // NullPointerException.
        return this.value.equals(pooledValue.value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }
}
