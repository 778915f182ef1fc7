/*
 * An ArrayMap2 holding one Attribute3 at a fixed index: size is always 1, get returns the item
 * only for that index and null otherwise, and set always throws IllegalStateException. With index
 * 5, get(5) returns the item and get(0) returns null. Iteration uses ArrayMapIterator with mode 2.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

public final class SingleEntryArray extends ArrayMap2 {
    public final Attribute3 item;
    public final int index;

    public SingleEntryArray(int i, Attribute3 attribute3) {
        this.item = attribute3;
        this.index = i;
    }

    @Override // com.motorola.mobiledesktop.ArrayMap2
    public final int size() {
        return 1;
    }

    @Override // com.motorola.mobiledesktop.ArrayMap2
    public final void set(int i, Attribute3 attribute3) {
        throw new IllegalStateException();
    }

    @Override // com.motorola.mobiledesktop.ArrayMap2
    public final Object get(int i) {
        if (i == this.index) {
            return this.item;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.ArrayMap2
    public final Iterator iterator() {
        return new ArrayMapIterator(this, 2);
    }
}
