/*
 * Adapts a drop-down list content control to a Function of an integer index. Kind 0 fetches the
 * existing list item at that index, and any other kind inserts a new item there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;

public final class ListItemFunction implements Function {
    public final int kind;
    public final CTSdtDropDownListImpl dropDownList;

    public ListItemFunction(CTSdtDropDownListImpl cTSdtDropDownListImpl, int i) {
        this.kind = i;
        this.dropDownList = cTSdtDropDownListImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an Integer; anything else fails with ClassCastException.
                return this.dropDownList.getListItemArray(((Integer) obj).intValue());
            default:
                return this.dropDownList.insertNewListItem(((Integer) obj).intValue());
        }
    }
}
