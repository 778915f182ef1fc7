/*
 * BiConsumer that sets an element at an index in a Visio sheet's cell, section or trigger array,
 * chosen by kind 0, 1 or any other value. The first argument is the Integer index and the second
 * the element to store.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.CellType;
import com.microsoft.schemas.office.visio.x2012.main.SectionType;
import com.microsoft.schemas.office.visio.x2012.main.TriggerType;
import com.microsoft.schemas.office.visio.x2012.main.impl.SheetTypeImpl;

import java.util.function.BiConsumer;

public final class SheetArraySetter implements BiConsumer {
    public final int kind;
    public final SheetTypeImpl sheet;

    public SheetArraySetter(SheetTypeImpl sheetTypeImpl, int i) {
        this.kind = i;
        this.sheet = sheetTypeImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The second argument's type must match the kind (CellType, SectionType or TriggerType),
        // and the first must be an Integer, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.sheet.setCellArray(((Integer) obj).intValue(), (CellType) obj2);
                return;
            case 1:
                this.sheet.setSectionArray(((Integer) obj).intValue(), (SectionType) obj2);
                return;
            default:
                this.sheet.setTriggerArray(((Integer) obj).intValue(), (TriggerType) obj2);
                return;
        }
    }
}
