/*
 * Each get returns the current size of one child-element array of an XML Schema redefine element,
 * picked by the type code.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;

public final class RedefineSizeSupplier implements Supplier {
    public final int type;
    public final RedefineDocumentImpl.RedefineImpl redefine;

    public RedefineSizeSupplier(RedefineDocumentImpl.RedefineImpl redefineImpl, int i) {
        this.type = i;
        this.redefine = redefineImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.type;
        RedefineDocumentImpl.RedefineImpl redefineImpl = this.redefine;
        // Codes 0 to 3 pick the attributeGroup, complexType, group and annotation arrays, and any
        // other code falls through to simpleType. Sizes are read when get runs, so they follow
        // later edits.
        switch (i) {
            case 0:
                return Integer.valueOf(redefineImpl.sizeOfAttributeGroupArray());
            case 1:
                return Integer.valueOf(redefineImpl.sizeOfComplexTypeArray());
            case 2:
                return Integer.valueOf(redefineImpl.sizeOfGroupArray());
            case 3:
                return Integer.valueOf(redefineImpl.sizeOfAnnotationArray());
            default:
                return Integer.valueOf(redefineImpl.sizeOfSimpleTypeArray());
        }
    }
}
