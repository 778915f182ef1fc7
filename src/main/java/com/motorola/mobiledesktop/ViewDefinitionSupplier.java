/*
 * Wraps one static accessor of ViewDefinitionRecord as a Supplier. The constructor stores the
 * record and a kind, and each get() call switches on kind to one of 22 static methods, passing the
 * record. No result is kept, so each get() calls the method again.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;

public final class ViewDefinitionSupplier implements Supplier {
    public final int kind;
    public final ViewDefinitionRecord record;

    /**
     * The record comes first and the kind second, which is the reverse of the field order.
     */
    public ViewDefinitionSupplier(ViewDefinitionRecord viewDefinitionRecord, int i) {
        this.kind = i;
        this.record = viewDefinitionRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        ViewDefinitionRecord viewDefinitionRecord = this.record;
        // The kinds do not follow the alphabetical order of the method names, so the mapping from
        // kind to method can only be read from this switch. For example, kind 0 calls d and kind 8
        // calls a. Changing a case number changes what existing callers of that kind receive.
        switch (i) {
            case 0:
                return ViewDefinitionRecord.d(viewDefinitionRecord);
            case 1:
                return ViewDefinitionRecord.p(viewDefinitionRecord);
            case 2:
                return ViewDefinitionRecord.h(viewDefinitionRecord);
            case 3:
                return ViewDefinitionRecord.j(viewDefinitionRecord);
            case 4:
                return ViewDefinitionRecord.s(viewDefinitionRecord);
            case 5:
                return ViewDefinitionRecord.l(viewDefinitionRecord);
            case 6:
                return ViewDefinitionRecord.n(viewDefinitionRecord);
            case 7:
                return ViewDefinitionRecord.k(viewDefinitionRecord);
            case 8:
                return ViewDefinitionRecord.a(viewDefinitionRecord);
            case 9:
                return ViewDefinitionRecord.u(viewDefinitionRecord);
            case 10:
                return ViewDefinitionRecord.q(viewDefinitionRecord);
            case 11:
                return ViewDefinitionRecord.c(viewDefinitionRecord);
            case 12:
                return ViewDefinitionRecord.v(viewDefinitionRecord);
            case 13:
                return ViewDefinitionRecord.g(viewDefinitionRecord);
            case 14:
                return ViewDefinitionRecord.e(viewDefinitionRecord);
            case 15:
                return ViewDefinitionRecord.t(viewDefinitionRecord);
            case 16:
                return ViewDefinitionRecord.f(viewDefinitionRecord);
            case 17:
                return ViewDefinitionRecord.o(viewDefinitionRecord);
            case 18:
                return ViewDefinitionRecord.i(viewDefinitionRecord);
            case 19:
                return ViewDefinitionRecord.r(viewDefinitionRecord);
            case 20:
                return ViewDefinitionRecord.m(viewDefinitionRecord);
            // Kind 21 and any value outside 0 to 20, including negatives, call b, so a wrong kind
            // returns a value instead of throwing here.
            default:
                return ViewDefinitionRecord.b(viewDefinitionRecord);
        }
    }
}
