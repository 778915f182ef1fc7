/*
 * Adapts either an Equator-based CollectionUtils helper or a plain Function to the Transformer
 * interface: kinds 0 to 2 treat target as an Equator, and any other kind treats it as a Function
 * and applies it to the input.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Equator;
import org.apache.commons.collections4.Transformer;

public final class OperationTransformer implements Transformer {
    public final int kind;
    public final Object target;

    public OperationTransformer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // org.apache.commons.collections4.Transformer
    public final Object transform(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return CollectionUtils.a((Equator) obj2, obj);
            case 1:
                return CollectionUtils.b((Equator) obj2, obj);
            case 2:
                return CollectionUtils.c((Equator) obj2, obj);
            // A target of the wrong type fails with ClassCastException on each call, not at
            // construction.
            default:
                return ((Function) obj2).apply(obj);
        }
    }
}
