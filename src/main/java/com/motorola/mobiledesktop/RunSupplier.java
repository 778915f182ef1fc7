/*
 * Reads one field of an Apache POI FormatRun on each get(), boxed as a Short. Kind 0 gives the
 * character position, and any other kind the font index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.common.FormatRun;

public final class RunSupplier implements Supplier {
    public final int kind;
    public final FormatRun run;

    public RunSupplier(FormatRun formatRun, int i) {
        this.kind = i;
        this.run = formatRun;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        FormatRun formatRun = this.run;
        switch (i) {
            case 0:
                return Short.valueOf(formatRun.getCharacterPos());
            default:
                return Short.valueOf(formatRun.getFontIndex());
        }
    }
}
