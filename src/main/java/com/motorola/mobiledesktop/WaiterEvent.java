/*
 * Immutable event carrying one IndexedCallback; toString prints it as WaiterEB around the
 * callback's own text.
 */
package com.motorola.mobiledesktop;

public final class WaiterEvent {
    public final IndexedCallback waiter;

    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }

    public WaiterEvent(IndexedCallback waiter) {
        this.waiter = waiter;
    }
}
