/*
 * Holds two parallel arrays of the same size, set at construction, with a cursor that starts at 0
 * and an i22 owner.
 */
package com.motorola.mobiledesktop;

public final class SlotBuffer {
    public final i22 owner;
    public final Object[] values;
    public final l69[] entries;
    public int cursor;

    public SlotBuffer(int size, i22 owner) {
        this.owner = owner;
        this.values = new Object[size];
        this.entries = new l69[size];
    }
}
