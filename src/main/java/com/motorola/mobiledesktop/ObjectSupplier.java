/*
 * Supplier whose get result depends on kind. Kinds 0 and 1 pass the stored value to two static
 * DiffBuilder helpers, kind 2 passes it to a GenericRecordXmlWriter helper, and any other kind
 * returns the value itself.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.poi.util.GenericRecordXmlWriter;

public final class ObjectSupplier implements Supplier {
    public final Object value;
    public final int kind;

    public ObjectSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return DiffBuilder.h(obj);
            case 1:
                return DiffBuilder.n(obj);
            case 2:
                return GenericRecordXmlWriter.e(obj);
            default:
                return obj;
        }
    }
}
