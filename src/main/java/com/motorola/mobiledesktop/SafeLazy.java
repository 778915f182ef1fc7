/*
 * A lazy value that runs its initializer on first getValue and keeps the result. If threads race,
 * each may run the initializer, but compareAndSet publishes only the first result, and every
 * caller returns that value. The MODE_TWO sentinel marks a value not yet computed.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SafeLazy implements Lazy, Serializable {
    public volatile Function0 initializer;
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
    // Looked up by name through valueUpdater.
    public volatile Object b = CompatHelper.MODE_TWO;

    @Override
    public final Object getValue() {
        Object obj = this.b;
        // Fast path: once set, the value never changes, so it is returned without locking.
        if (obj != CompatHelper.MODE_TWO) {
            return obj;
        }
        Function0 invoker = this.initializer;
        if (invoker != null) {
            Object result = invoker.invoke();
            // compareAndSet fails only when another thread has already published a value. The loop
            // then stops and the published value is returned, not this thread's own result.
            do {
                if (valueUpdater.compareAndSet(this, CompatHelper.MODE_TWO, result)) {
                    // Dropping the initializer releases anything it captured once the value is
                    // stored.
                    this.initializer = null;
                    return result;
                }
            } while (valueUpdater.get(this) == CompatHelper.MODE_TWO);
        }
        return this.b;
    }

    @Override
    public final boolean isInitialized() {
        return this.b != CompatHelper.MODE_TWO;
    }

    @Override
    public final String toString() {
        if (this.b != CompatHelper.MODE_TWO) {
            // getValue is reached only after initialization, so printing never starts the
            // initializer.
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
