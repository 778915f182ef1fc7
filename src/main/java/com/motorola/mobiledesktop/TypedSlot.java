package com.motorola.mobiledesktop;

/**
 * Pairs a SlotTarget with an int kind. Both are fixed at construction.
 */
public final class TypedSlot {
    public final int kind;
    public final SlotTarget target;

    public TypedSlot(SlotTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
