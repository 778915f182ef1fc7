/*
 * Reports the size of one repeated element array of a CTClientDataImpl as a boxed Integer Supplier
 * value, with the kind fixed at construction choosing which array.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Supplier;

public final class ClientDataSizeSupplier implements Supplier {
    public final int kind;
    public final CTClientDataImpl clientData;

    public ClientDataSizeSupplier(CTClientDataImpl clientData, int kind) {
        this.kind = kind;
        this.clientData = clientData;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds 0 to 5 map to the Locked, VScroll, RecalcAlways, ScriptLocation, Cancel and DDE
        // arrays. Any other kind, such as 6 or -1, returns the size of the Default array.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.clientData.sizeOfLockedArray());
            case 1:
                return Integer.valueOf(this.clientData.sizeOfVScrollArray());
            case 2:
                return Integer.valueOf(this.clientData.sizeOfRecalcAlwaysArray());
            case 3:
                return Integer.valueOf(this.clientData.sizeOfScriptLocationArray());
            case 4:
                return Integer.valueOf(this.clientData.sizeOfCancelArray());
            case 5:
                return Integer.valueOf(this.clientData.sizeOfDDEArray());
            default:
                return Integer.valueOf(this.clientData.sizeOfDefaultArray());
        }
    }
}
