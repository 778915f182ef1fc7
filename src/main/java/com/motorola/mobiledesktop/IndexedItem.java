package com.motorola.mobiledesktop;

/**
 * A value paired with an int index. SwitchComparator kind 15 orders these by index, ascending;
 * FunctionDispatcher2 builds them from a flag count and an item.
 */
public final class IndexedItem {
    public final int index;
    public final Object value;

    public IndexedItem(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
