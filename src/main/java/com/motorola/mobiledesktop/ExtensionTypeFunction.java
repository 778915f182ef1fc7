/*
 * Function that maps an integer index to an attribute or attribute group of an ExtensionTypeImpl,
 * either reading an existing entry or inserting a new one, as the mode given at construction
 * selects.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;

public final class ExtensionTypeFunction implements Function {
    public final ExtensionTypeImpl impl;
    public final int mode;

    public ExtensionTypeFunction(ExtensionTypeImpl extensionTypeImpl, int i) {
        this.mode = i;
        this.impl = extensionTypeImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // The argument must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing, before the mode is looked at.
        int intValue = ((Integer) obj).intValue();
        ExtensionTypeImpl extensionTypeImpl = this.impl;
        // Modes 0 and 2 only read. Mode 1 and every other value insert, so applying such a
        // function changes the underlying schema element.
        switch (i) {
            case 0:
                return extensionTypeImpl.getAttributeGroupArray(intValue);
            case 1:
                return extensionTypeImpl.insertNewAttributeGroup(intValue);
            case 2:
                return extensionTypeImpl.getAttributeArray(intValue);
            default:
                return extensionTypeImpl.insertNewAttribute(intValue);
        }
    }
}
