/*
 * Immutable pairing of an item key with an integer position.
 */
package com.motorola.mobiledesktop;

public final class ItemIndexPair {
    public final ItemKey key;
    public final int position;

    public ItemIndexPair(ItemKey itemKey, int i) {
        this.key = itemKey;
        this.position = i;
    }
}
