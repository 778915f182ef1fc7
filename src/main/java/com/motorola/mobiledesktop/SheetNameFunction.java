package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;

/**
 * Reads or inserts a sheet name of a {@link CTExternalSheetNamesImpl} at a given index.
 */
public final class SheetNameFunction implements Function {

    /**
     * The {@link CTExternalSheetNamesImpl} the sheet names are read from or inserted into.
     */
    public final CTExternalSheetNamesImpl sheetNames;

    /**
     * 0 reads a sheet name, and any other value inserts one.
     */
    public final int kind;

    /**
     * Constructs a {@link SheetNameFunction}.
     *
     * @param sheetNames The {@link CTExternalSheetNamesImpl} the sheet names are read from or inserted into.
     * @param kind 0 to read a sheet name, any other value to insert a new one.
     */
    public SheetNameFunction(final CTExternalSheetNamesImpl sheetNames, int kind) {
        this.kind = kind;
        this.sheetNames = sheetNames;
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0:
                // The argument must be an Integer. Null throws NullPointerException on unboxing,
                // and any other type throws ClassCastException.
                int i = (int) o;
                return this.sheetNames.getSheetNameArray(i);
            default:
                int idx = (int)o;
                return this.sheetNames.insertNewSheetName(idx);
        }
    }
}
