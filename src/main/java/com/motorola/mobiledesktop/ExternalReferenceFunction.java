/*
 * Adapts a CTExternalReferencesImpl to a Function over Integer indexes. Mode 0 returns the
 * external reference at that index, and any other mode inserts a new one there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;

public final class ExternalReferenceFunction implements Function {
    public final CTExternalReferencesImpl impl;
    public final int mode;

    public ExternalReferenceFunction(CTExternalReferencesImpl impl, int mode) {
        this.mode = mode;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        CTExternalReferencesImpl impl = this.impl;
        // A null or non-Integer argument throws here before any lookup.
        int index = ((Integer) obj).intValue();
        switch (mode) {
            case 0:
                return impl.getExternalReferenceArray(index);
            default:
                return impl.insertNewExternalReference(index);
        }
    }
}
