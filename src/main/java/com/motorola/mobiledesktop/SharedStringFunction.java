/*
 * Adapts a CTSstImpl shared-strings table to a Function over an Integer index: mode 0 returns the
 * si entry at that index, and any other mode inserts a new si there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;

public final class SharedStringFunction implements Function {
    public final int mode;
    public final CTSstImpl strings;

    public SharedStringFunction(CTSstImpl text, int i) {
        this.mode = i;
        this.strings = text;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // A null argument fails at unboxing and a non-Integer one at the cast, before the table is
        // touched.
        int intValue = ((Integer) obj).intValue();
        CTSstImpl cTSstImpl = this.strings;
        switch (i) {
            case 0:
                return cTSstImpl.getSiArray(intValue);
            default:
                return cTSstImpl.insertNewSi(intValue);
        }
    }
}
