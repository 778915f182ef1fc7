/*
 * ArrayList whose lookup and removal methods match only ListElement objects; for anything else
 * they answer false or -1 without scanning the list.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class FilteredArrayList extends ArrayList implements TagMarker {
    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ListElement)) {
            return false;
        }
        // For a ListElement, the normal equals-based search applies.
        return super.contains((ListElement) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ListElement)) {
            return -1;
        }
        return super.indexOf((ListElement) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ListElement)) {
            return -1;
        }
        return super.lastIndexOf((ListElement) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof ListElement)) {
            return false;
        }
        return super.remove((ListElement) obj);
    }

    /**
     * i is the initial capacity, as for ArrayList.
     */
    public FilteredArrayList(int i) {
        super(i);
    }
}
