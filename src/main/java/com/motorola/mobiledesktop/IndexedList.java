/*
 * Presents a count and an elementAt pair as a java.util.List. Subclasses supply these two methods,
 * and the list reads through them.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, KMappedMarker {

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        return elementAt(i);
    }

    public abstract int count();

    public abstract Object elementAt(int i);

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        // The reported size always comes from count(). Iteration and bounds in AbstractList depend
        // on it.
        return count();
    }
}
