/*
 * Maps an integer column index to a filter column of the wrapped auto-filter element. Kind 0
 * fetches the existing column at that index, and any other kind inserts a new column there. The
 * argument must be an Integer, or the cast throws.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;

public final class FilterColumnMapper implements Function {
    public final int kind;
    public final CTAutoFilterImpl autoFilter;

    public FilterColumnMapper(CTAutoFilterImpl cTAutoFilterImpl, int i) {
        this.kind = i;
        this.autoFilter = cTAutoFilterImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.autoFilter.getFilterColumnArray(((Integer) obj).intValue());
            default:
                return this.autoFilter.insertNewFilterColumn(((Integer) obj).intValue());
        }
    }
}
