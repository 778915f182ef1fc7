/*
 * Supplies, on each get, the current count of one child-element array of a spreadsheet
 * shared-items XML bean. The array is chosen by kind at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;

public final class SharedItemsCountSupplier implements Supplier {
    public final int kind;
    public final CTSharedItemsImpl sharedItems;

    public SharedItemsCountSupplier(CTSharedItemsImpl getter, int getItemCount) {
        this.kind = getItemCount;
        this.sharedItems = getter;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 4 read the M, S, B, E and N arrays, and any other value reads the D array.
        // Each count is boxed as an Integer, so kind 2 returns the size of the B array at the
        // moment get runs.
        switch (kind) {
            case 0:
                return Integer.valueOf(sharedItems.sizeOfMArray());
            case 1:
                return Integer.valueOf(sharedItems.sizeOfSArray());
            case 2:
                return Integer.valueOf(sharedItems.sizeOfBArray());
            case 3:
                return Integer.valueOf(sharedItems.sizeOfEArray());
            case 4:
                return Integer.valueOf(sharedItems.sizeOfNArray());
            default:
                return Integer.valueOf(sharedItems.sizeOfDArray());
        }
    }
}
