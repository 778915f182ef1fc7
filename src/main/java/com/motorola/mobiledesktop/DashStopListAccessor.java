/*
 * Function over a CTDashStopListImpl chosen by kind: kind 0 returns the ds element at the given
 * index, and any other kind returns the result of inserting a new ds element there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDashStopListImpl;

public final class DashStopListAccessor implements Function {
    public final int kind;
    public final CTDashStopListImpl impl;

    public DashStopListAccessor(CTDashStopListImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be an Integer; anything else fails the cast.
        int intValue = ((Integer) obj).intValue();
        CTDashStopListImpl impl = this.impl;
        return switch (this.kind) {
            case 0 -> impl.getDsArray(intValue);
            default -> impl.insertNewDs(intValue);
        };
    }
}
