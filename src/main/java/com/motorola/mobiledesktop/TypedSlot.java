package com.motorola.mobiledesktop;

/**
 * Pairs a listener target (a DashboardViewModel or a RecentAppModel) with an int kind. Both are fixed at construction.
 */
public final class TypedSlot {
    public final int kind;
    public final Object target;

    public TypedSlot(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
