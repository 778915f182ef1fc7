/*
 * Removes one child from a schema redefine element by index: kind 0 removes an attribute group, 1
 * a complex type, 2 a group, 3 an annotation, and any other kind a simple type.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;

public final class RedefineRemover implements Consumer {
    public final int kind;
    public final RedefineDocumentImpl.RedefineImpl target;

    public RedefineRemover(RedefineDocumentImpl.RedefineImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an Integer index; any other type throws ClassCastException,
                // and null throws NullPointerException on unboxing.
                this.target.removeAttributeGroup(((Integer) obj).intValue());
                return;
            case 1:
                this.target.removeComplexType(((Integer) obj).intValue());
                return;
            case 2:
                this.target.removeGroup(((Integer) obj).intValue());
                return;
            case 3:
                this.target.removeAnnotation(((Integer) obj).intValue());
                return;
            default:
                this.target.removeSimpleType(((Integer) obj).intValue());
                return;
        }
    }
}
