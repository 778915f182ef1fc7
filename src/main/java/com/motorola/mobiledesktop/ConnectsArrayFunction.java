/*
 * Adapts a ConnectsTypeImpl to a Function over an Integer index. Kind 0 reads the connect element
 * at that index, and any other kind inserts a new one there.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;

import java.util.function.Function;

public final class ConnectsArrayFunction implements Function {
    public final int kind;
    public final ConnectsTypeImpl target;

    public ConnectsArrayFunction(ConnectsTypeImpl connectsTypeImpl, int kind) {
        this.kind = kind;
        this.target = connectsTypeImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The input must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        ConnectsTypeImpl connectsTypeImpl = this.target;
        switch (kind) {
            case 0:
                return connectsTypeImpl.getConnectArray(intValue);
            default:
                return connectsTypeImpl.insertNewConnect(intValue);
        }
    }
}
