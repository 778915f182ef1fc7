/*
 * Writes one element into a schema attribute group's array at a given index. Kind 0 stores an
 * AttributeGroupRef through setAttributeGroupArray, and any other kind stores an Attribute through
 * setAttributeArray.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;

public final class AttributeSetter implements BiConsumer {

    public final AttributeGroupImpl target;

    public final int kind;

    public AttributeSetter(AttributeGroupImpl obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both arguments are cast without checks, so a null index fails with NullPointerException
        // on unboxing and a value of the wrong type throws ClassCastException; with kind 0,
        // accept(2, ref) writes ref at index 2 of the group reference array.
        switch (this.kind) {
            case 0: {
                Integer index = (Integer) obj;
                AttributeGroupRef value = (AttributeGroupRef) obj2;
                target.setAttributeGroupArray(index, value);
                return;
            }
            default: {
                Integer index = (Integer) obj;
                Attribute value = (Attribute) obj2;
                target.setAttributeArray(index, value);
                return;
            }
        }
    }
}
