/*
 * Adapts one ExtensionTypeImpl to a BiConsumer that takes an Integer index and an element. It
 * stores the element at that index in either the attribute-group array or the attribute array, as
 * the fixed kind decides.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;

public final class ExtensionAttributeSetter implements BiConsumer {

    public final int kind;

    public final ExtensionTypeImpl target;

    public ExtensionAttributeSetter(ExtensionTypeImpl extensionTypeImpl, int kind) {
        this.kind = kind;
        this.target = extensionTypeImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int kind = this.kind;
        // The first argument must be an Integer and the second must match the chosen array's
        // element type, or the casts throw ClassCastException.
        int index = ((Integer) obj).intValue();
        ExtensionTypeImpl extensionTypeImpl = this.target;
        switch (kind) {
            case 0:
                extensionTypeImpl.setAttributeGroupArray(index, (AttributeGroupRef) obj2);
                break;
            default:
                extensionTypeImpl.setAttributeArray(index, (Attribute) obj2);
                break;
        }
    }
}
