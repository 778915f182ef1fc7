/*
 * Index-to-element function over page fields: mode 0 returns the page field at the index and any
 * other mode inserts a new one there, so one class serves as both getter and inserter.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;

public final class PageFieldAccessor implements Function {
    public final int mode;
    public final CTPageFieldsImpl pageFields;

    public PageFieldAccessor(CTPageFieldsImpl cTPageFieldsImpl, int i) {
        this.mode = i;
        this.pageFields = cTPageFieldsImpl;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.mode;
        int i2 = ((Integer) obj).intValue();
        CTPageFieldsImpl cTPageFieldsImpl = this.pageFields;
        switch (i) {
            case 0:
                return cTPageFieldsImpl.getPageFieldArray(i2);
            default:
                return cTPageFieldsImpl.insertNewPageField(i2);
        }
    }
}
