/*
 * Holds one ArrayList, given at construction, in a final field.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ItemHolder {
    public final ArrayList items;

    public ItemHolder(ArrayList arrayList) {
        this.items = arrayList;
    }
}
