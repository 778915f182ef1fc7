/*
 * Computes a value lazily on the first getValue and shares it across threads, with
 * CompatHelper.MODE_TWO marking the not-yet-computed state.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public Function0 initializer;
    /**
     * Volatile so the lock-free read in getValue sees a value stored by another thread.
     */
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = CompatHelper.MODE_TWO;
        // Locking on the instance itself means any outside code that synchronizes on this object
        // competes with initialization.
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object result = this.value;
        if (result != CompatHelper.MODE_TWO) {
            return result;
        }

        synchronized (lock) {
            // Read again under the lock because another thread may have stored the value while
            // this one waited.
            result = this.value;
            if (result == CompatHelper.MODE_TWO) {
                Function0 init = this.initializer;
                Intrinsics.checkNotNull(init);
                // If invoke throws, value stays unset and the initializer is kept, so the next
                // getValue tries again.
                result = init.invoke();
                this.value = result;
                // Dropping the initializer lets whatever it captured be collected.
                this.initializer = null;
            }
            return result;
        }
    }

    @Override
    public final boolean isInitialized() {
        return this.value != CompatHelper.MODE_TWO;
    }

    @Override
    public final String toString() {
        // Reports the value only when it is already computed, so toString never triggers
        // initialization.
        return this.value != CompatHelper.MODE_TWO ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
