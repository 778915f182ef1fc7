/*
 * Holds a counter reading plus enabled and paused flags. Also holds an offset and a shared state
 * reference that are copied by `clone`.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class Counter implements Serializable, Cloneable {
    public final int limit;
    public int offset;
    public CounterState state;
    public int value;
    public boolean enabled = false;
    public boolean paused = false;

    public Counter(int limit) {
        this.limit = limit;
    }

    @Override // java.lang.Object
    public final Counter clone() {
        // Builds the copy field by field through the constructor instead of calling
        // `super.clone()`. The `state` reference is shared, not duplicated.
        Counter couClone = new Counter(limit);
        couClone.state = this.state;
        couClone.value = this.value;
        couClone.offset = this.offset;
        couClone.enabled = this.enabled;
        couClone.paused = this.paused;
        return couClone;
    }

    /**
     * Returns `value` only when the counter is enabled and not paused. For example, enabled with
     * paused set gives `Integer.MAX_VALUE` whatever `value` holds.
     */
    public final int effectiveValue() {
        int i;
        if (this.enabled && !this.paused) {
            i = this.value;
        } else {
            i = Integer.MAX_VALUE;
        }

        return i;
    }
}
