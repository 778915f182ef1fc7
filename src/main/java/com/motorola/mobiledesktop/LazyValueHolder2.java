/*
 * Lazy holder that runs its initializer on the first getValue and caches the result. The value
 * field holds Base64Encoder.MODE_TWO until then, as a not-yet-set marker. After the first run the
 * initializer is dropped. getValue uses no locking.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyValueHolder2 implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    @Override
    public final Object getValue() {
        if (this.value == Base64Encoder.MODE_TWO) {
            Function0 invoker = this.initializer;
            Intrinsics.checkNotNull(invoker);
            this.value = invoker.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != Base64Encoder.MODE_TWO;
    }

    @Override
    public final String toString() {
        // Reading the string does not trigger initialization; a holder that is not yet initialized
        // prints a fixed message.
        return this.value != Base64Encoder.MODE_TWO ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
