/*
 * Supplies the count of one repeated element of a CTClientDataImpl as a boxed Integer, with kind
 * choosing the element. Kinds 0 to 28 each map to one fixed array, and any other value falls to
 * the drop-style array. Each call reads the count again, so the result follows later changes to
 * the client data.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.util.function.Supplier;

public final class ClientDataSizeSupplier2 implements Supplier {
    public final int kind;
    public final CTClientDataImpl clientData;

    public ClientDataSizeSupplier2(CTClientDataImpl cTClientDataImpl, int i) {
        this.kind = i;
        this.clientData = cTClientDataImpl;
    }

    @Override
    public final Object get() {
        // Example: kind 3 returns sizeOfCheckedArray(), kind 22 returns sizeOfValArray(), and kind
        // 29 or -1 both reach the default branch and return sizeOfDropStyleArray().
        int kind = this.kind;
        CTClientDataImpl cTClientDataImpl = this.clientData;
        // The kind codes are fixed by their position in this switch. Renumbering or reordering the
        // cases would change which count existing callers get for the code they pass.
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 2 cover the default-size, move-with-cells and size-with-cells
                // arrays, which the client data keeps apart from the control arrays that follow.
                return Integer.valueOf(cTClientDataImpl.sizeOfDefaultSizeArray());
            case 1:
                return Integer.valueOf(cTClientDataImpl.sizeOfMoveWithCellsArray());
            case 2:
                return Integer.valueOf(cTClientDataImpl.sizeOfSizeWithCellsArray());
            case 3:
                return Integer.valueOf(cTClientDataImpl.sizeOfCheckedArray());
            case 4:
                return Integer.valueOf(cTClientDataImpl.sizeOfHorizArray());
            case 5:
                return Integer.valueOf(cTClientDataImpl.sizeOfRowHiddenArray());
            case 6:
                return Integer.valueOf(cTClientDataImpl.sizeOfHelpArray());
            case 7:
                return Integer.valueOf(cTClientDataImpl.sizeOfJustLastXArray());
            case 8:
                return Integer.valueOf(cTClientDataImpl.sizeOfVTEditArray());
            case 9:
                return Integer.valueOf(cTClientDataImpl.sizeOfColHiddenArray());
            case 10:
                return Integer.valueOf(cTClientDataImpl.sizeOfValidIdsArray());
            case 11:
                return Integer.valueOf(cTClientDataImpl.sizeOfSecretEditArray());
            case 12:
                return Integer.valueOf(cTClientDataImpl.sizeOfFirstButtonArray());
            case 13:
                return Integer.valueOf(cTClientDataImpl.sizeOfTextHAlignArray());
            case 14:
                return Integer.valueOf(cTClientDataImpl.sizeOfPageArray());
            case 15:
                // Kinds 15 and 17 count the row and column arrays separately, and kinds 5 and 9
                // count their hidden flags.
                return Integer.valueOf(cTClientDataImpl.sizeOfRowArray());
            case 16:
                return Integer.valueOf(cTClientDataImpl.sizeOfWidthMinArray());
            case 17:
                return Integer.valueOf(cTClientDataImpl.sizeOfColumnArray());
            case 18:
                return Integer.valueOf(cTClientDataImpl.sizeOfSelTypeArray());
            case 19:
                return Integer.valueOf(cTClientDataImpl.sizeOfAccel2Array());
            case 20:
                return Integer.valueOf(cTClientDataImpl.sizeOfCameraArray());
            case 21:
                return Integer.valueOf(cTClientDataImpl.sizeOfSelArray());
            case 22:
                return Integer.valueOf(cTClientDataImpl.sizeOfValArray());
            case 23:
                return Integer.valueOf(cTClientDataImpl.sizeOfFmlaPictArray());
            case 24:
                return Integer.valueOf(cTClientDataImpl.sizeOfDismissArray());
            case 25:
                return Integer.valueOf(cTClientDataImpl.sizeOfDropLinesArray());
            case 26:
                return Integer.valueOf(cTClientDataImpl.sizeOfDxArray());
            case 27:
                return Integer.valueOf(cTClientDataImpl.sizeOfFmlaTxbxArray());
            case 28:
                return Integer.valueOf(cTClientDataImpl.sizeOfFmlaRangeArray());
            // Any kind outside 0 to 28, negative values included, lands here rather than failing,
            // so a wrong code quietly returns the drop-style count.
            default:
                return Integer.valueOf(cTClientDataImpl.sizeOfDropStyleArray());
        }
    }
}
