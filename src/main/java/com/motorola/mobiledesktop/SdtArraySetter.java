/*
 * Adapts one of four indexed array setters on a CTSdtContentRunImpl to a BiConsumer, chosen by
 * kind. Kind 0 sets a simple field, 1 a permission start, 2 a Bdo content run, and any other value
 * a move-to range start.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBdoContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtArraySetter implements BiConsumer {
    public final int kind;
    public final CTSdtContentRunImpl target;

    public SdtArraySetter(CTSdtContentRunImpl contentRun, int i) {
        this.kind = i;
        this.target = contentRun;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // The first argument must be an Integer index and the second an element of the type for
        // this kind, or the casts throw ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTSdtContentRunImpl contentRun = this.target;
        switch (i) {
            case 0:
                contentRun.setFldSimpleArray(intValue, (CTSimpleField) obj2);
                return;
            case 1:
                contentRun.setPermStartArray(intValue, (CTPermStart) obj2);
                return;
            case 2:
                contentRun.setBdoArray(intValue, (CTBdoContentRun) obj2);
                return;
            default:
                contentRun.setMoveToRangeStartArray(intValue, (CTMoveBookmark) obj2);
                return;
        }
    }
}
