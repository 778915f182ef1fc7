package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;

/**
 * Looks up or creates an OLE object entry by integer index, with the mode chosen at construction
 * selecting which.
 */
public final class OleObjectFunction implements Function {
    public final int mode;
    public final CTOleObjectsImpl impl;

    public OleObjectFunction(CTOleObjectsImpl cTOleObjectsImpl, int i) {
        this.mode = i;
        this.impl = cTOleObjectsImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be an Integer; a null argument fails on unboxing.
        int intValue = ((Integer) obj).intValue();
        int i = this.mode;
        CTOleObjectsImpl cTOleObjectsImpl = this.impl;
        // Only mode 0 reads the existing element; every other mode inserts a new one, for example
        // mode 1 with index 2 inserts at position 2.
        switch (i) {
            case 0:
                return cTOleObjectsImpl.getOleObjectArray(intValue);
            default:
                return cTOleObjectsImpl.insertNewOleObject(intValue);
        }
    }
}
