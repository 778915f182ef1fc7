/*
 * Wraps one getter or insert method of a spreadsheet shared-items XML bean as a Function of an
 * Integer index; selector picks the method.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;

final public class SharedItemsFunction implements Function {
    final public int selector;
    final public CTSharedItemsImpl sharedItems;

    public SharedItemsFunction(CTSharedItemsImpl sharedItems, int i) {
        this.selector = i;
        this.sharedItems = sharedItems;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.selector;
        // The input must be a non-null Integer; anything else fails on this cast or on unboxing.
        int iIntValue = ((Integer) obj).intValue();
        CTSharedItemsImpl cTSharedItemsImpl = this.sharedItems;
        // Example: selector 3 with input 2 returns getSArray(2); the insertNew methods add a new
        // element at the index and return it.
        switch (i) {
            case 0:
                return cTSharedItemsImpl.getNArray(iIntValue);
            case 1:
                return cTSharedItemsImpl.getMArray(iIntValue);
            case 2:
                return cTSharedItemsImpl.insertNewM(iIntValue);
            case 3:
                return cTSharedItemsImpl.getSArray(iIntValue);
            case 4:
                return cTSharedItemsImpl.insertNewS(iIntValue);
            case 5:
                return cTSharedItemsImpl.getBArray(iIntValue);
            case 6:
                return cTSharedItemsImpl.insertNewB(iIntValue);
            case 7:
                return cTSharedItemsImpl.getEArray(iIntValue);
            case 8:
                return cTSharedItemsImpl.insertNewE(iIntValue);
            case 9:
                return cTSharedItemsImpl.insertNewN(iIntValue);
            case 10:
                return cTSharedItemsImpl.getDArray(iIntValue);
            // Every selector outside 0 to 10, negative values included, falls through to
            // insertNewD.
            default:
                return cTSharedItemsImpl.insertNewD(iIntValue);
        }
    }
}
