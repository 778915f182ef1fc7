/*
 * Returns, on each get, the current size of one array in a Word settings bean, with type choosing
 * which: 0 the attached schemas, 1 the active writing styles, anything else the smart tag types.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;

public final class SettingsCountSupplier implements Supplier {
    public final int type;
    public final CTSettingsImpl settings;

    public SettingsCountSupplier(CTSettingsImpl settings, int type) {
        this.type = type;
        this.settings = settings;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                // Counts are read at call time, not captured at construction.
                return Integer.valueOf(this.settings.sizeOfAttachedSchemaArray());
            case 1:
                return Integer.valueOf(this.settings.sizeOfActiveWritingStyleArray());
            default:
                return Integer.valueOf(this.settings.sizeOfSmartTagTypeArray());
        }
    }
}
