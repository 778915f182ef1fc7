/*
 * Int operator that passes each index to one of two static helpers, with both argument objects
 * fixed at construction. Mode 0 casts first to a List and second to an int array for the
 * renumbered-attribute helper. Any other mode casts them to a ClassBands and an AttributeLayout
 * array instead, so a mismatched pair throws ClassCastException on every call.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.unpack200.AttributeLayout;
import org.apache.commons.compress.harmony.unpack200.ClassBands;
import org.apache.commons.compress.harmony.unpack200.bytecode.BCIRenumberedAttribute;

public final class IntRenumberer implements IntUnaryOperator {

    @Override
    public final int applyAsInt(int idx) {
        switch (mode) {
            case 0: {
                return BCIRenumberedAttribute.a((List) first, (int[]) second, idx);
            }
            default:
            { return ClassBands.b((ClassBands) first, (AttributeLayout[]) second, idx); }
        }
    }

    public final Object first;
    public final Object second;

    public final int mode;

    public IntRenumberer(Object first, Object second, int index) {
        this.mode = index;
        this.first = first;
        this.second = second;
    }
}
