package com.motorola.mobiledesktop;

import java.util.AbstractList;
import java.util.List;

/**
 * Subclasses supply count and elementAt. size reports count directly.
 */
public abstract class IndexedList extends AbstractList implements List, MappedMarker {

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        return elementAt(i);
    }

    public abstract int count();

    public abstract Object elementAt(int i);

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return count();
    }
}
