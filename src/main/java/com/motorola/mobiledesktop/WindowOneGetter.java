/*
 * Supplier that reads one property of a stored WindowOneRecord on each get, chosen by a kind fixed
 * at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.WindowOneRecord;

public final class WindowOneGetter implements Supplier {

    public final int kind;
    public final WindowOneRecord record;

    public WindowOneGetter(WindowOneRecord record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        WindowOneRecord record = this.record;
        // Kinds 0 to 6 map to horizontal hold, vertical hold, width, options, active sheet index,
        // first visible tab and selected-tab count. Any other value, such as 7 or -1, returns the
        // tab width ratio. Results are boxed, because get returns Object.
        switch (kind) {
            case 0:
                return record.getHorizontalHold();
            case 1:
                return record.getVerticalHold();
            case 2:
                return record.getWidth();
            case 3:
                return record.getOptions();
            case 4:
                return record.getActiveSheetIndex();
            case 5:
                return record.getFirstVisibleTab();
            case 6:
                return record.getNumSelectedTabs();
            default:
                return record.getTabWidthRatio();
        }
    }
}
