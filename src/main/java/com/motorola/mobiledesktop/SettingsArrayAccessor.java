/*
 * Exposes one of six CTSettingsImpl calls as a Function taking an Integer position. Kinds 0, 1 and
 * 4 fetch the active writing style, attached schema or smart tag type at that index. Kinds 2, 3
 * and 5 insert a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;

public final class SettingsArrayAccessor implements Function {
    /**
     * Any kind outside 0 to 4 inserts a new smart tag type.
     */
    public final int kind;
    public final CTSettingsImpl settings;

    public SettingsArrayAccessor(CTSettingsImpl settings, int kind) {
        super();
        this.kind = kind;
        this.settings = settings;
    }

    /**
     * position is cast and unboxed, so a non-Integer throws ClassCastException and null throws
     * NullPointerException.
     */
    @Override
    public final Object apply(Object position) {
        Object result;
        switch(this.kind) {
            case 0: {
                result = this.settings.getActiveWritingStyleArray(((Integer)position).intValue());
                break;
            }
            case 1: {
                result = this.settings.getAttachedSchemaArray(((Integer)position).intValue());
                break;
            }
            case 2: {
                result = this.settings.insertNewAttachedSchema(((Integer)position).intValue());
                break;
            }
            case 3: {
                result = this.settings.insertNewActiveWritingStyle(((Integer)position).intValue());
                break;
            }
            case 4: {
                result = this.settings.getSmartTagTypeArray(((Integer)position).intValue());
                break;
            }
            default: {
                result = this.settings.insertNewSmartTagType(((Integer)position).intValue());
            }
        }
        return result;
    }
}
