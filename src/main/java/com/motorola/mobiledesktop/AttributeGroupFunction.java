/*
 * Adapts four indexed accessors of an xmlbeans attribute group to a Function over an Integer
 * index, so callers can fetch or insert attribute groups or attributes; the kind fixed at
 * construction picks which one.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;

public final class AttributeGroupFunction implements Function {
    public final int kind;
    public final AttributeGroupImpl group;

    public AttributeGroupFunction(AttributeGroupImpl attributeGroupImpl, int i) {
        this.kind = i;
        this.group = attributeGroupImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The input must be an Integer: null fails on unboxing and any other type fails on
                // the cast.
                return this.group.getAttributeGroupArray(((Integer) obj).intValue());
            case 1:
                return this.group.insertNewAttributeGroup(((Integer) obj).intValue());
            case 2:
                return this.group.getAttributeArray(((Integer) obj).intValue());
            default:
                return this.group.insertNewAttribute(((Integer) obj).intValue());
        }
    }
}
