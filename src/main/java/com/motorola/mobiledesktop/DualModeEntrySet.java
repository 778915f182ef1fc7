/*
 * Presents a map's entries as a Set in one of two modes. Mode 0 wraps an ArrayBackedMap: only
 * iteration and size go to that map, and everything else uses AbstractSet's iterator-based
 * defaults. Mode 1 wraps a SmallSortedMap, and add, clear, contains and remove act on that map
 * directly.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class DualModeEntrySet extends AbstractSet {
    /**
     * Only 0 and 1 have their own branches. Any other value uses the SmallSortedMap branches for
     * iterator and size, and AbstractSet's defaults for the rest.
     */
    public final int mode;
    public final Map source;

    public DualModeEntrySet(int mode, Map source) {
        super();
        this.mode = mode;
        this.source = source;
    }

    @Override
    public boolean add(Object o) {
        // In mode 1, adding an entry already present with an equal value returns false and leaves
        // the map unchanged.
        switch (this.mode) {
            case 1:
                Map.Entry entry = (Map.Entry) o;
                if (contains(entry)) {
                    return false;
                }
                // Keys must be Comparable for the sorted map, so any other key fails here with
                // ClassCastException.
                Comparable comparable = (Comparable) entry.getKey();
                Object value = entry.getValue();
                ((SmallSortedMap) this.source).putEntry(comparable, value);
                return true;
            default:
                return super.add(o);
        }
    }

    @Override
    public void clear() {
        switch (this.mode) {
            case 1:
                ((SmallSortedMap) this.source).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        // In mode 1, an entry matches when the map's value for its key is the same object as the
        // entry's value or equals it.
        switch (this.mode) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Object obj2 = ((SmallSortedMap) this.source).get(entry.getKey());
                Object value = entry.getValue();
                if (obj2 == value) {
                    return true;
                }
                if (obj2 == null || !obj2.equals(value)) {
                    return false;
                }
                return true;
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        // The iterator reads the wrapped map live, so changes made through this set show up in it.
        switch (this.mode) {
            case 0:
                return new ArrayMapIterator((ArrayBackedMap) this.source);
            default:
                return new MapEntryIterator2((SmallSortedMap) this.source);
        }
    }

    @Override
    public boolean remove(Object obj) {
        // The entry is removed only if its key and value both match, so a key mapped to a
        // different value stays in the map.
        switch (this.mode) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                if (!contains(entry)) {
                    return false;
                }
                ((SmallSortedMap) this.source).remove(entry.getKey());
                return true;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        // In mode 0 the count field of ArrayBackedMap is read directly instead of a size method
        // being called.
        switch (this.mode) {
            case 0:
                return ((ArrayBackedMap) this.source).count;
            default:
                return ((SmallSortedMap) this.source).size();
        }
    }
}
