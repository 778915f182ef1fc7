/*
 * A sorted map that keeps up to arraySize smallest-keyed entries in a sorted list searched by
 * binary search, and holds larger keys in an overflow map that becomes a TreeMap on first write.
 * Inserting into a full list moves its last entry into the overflow, and removing from the list
 * pulls the smallest overflow entry back. The put and remove paths therefore keep every list key
 * below every overflow key. Both stores start as shared empty collections and are replaced by real
 * ones on first write. Mutators call checkMutable first and throw once isImmutable is set.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int ZERO_INDEX = 0;
    public boolean isImmutable;
    /**
     * The entry-set view is created on first use and cached, so repeated entrySet calls return the
     * same object.
     */
    public volatile DualModeEntrySet entrySetCache;
    public final int arraySize;
    /**
     * Sorted by key and holds at most arraySize SortedMapEntry items.
     */
    public List entryList;
    /**
     * Holds keys that sort after every list key; it is an empty map until first written, then a
     * TreeMap.
     */
    public Map overflow;

    public SmallSortedMap(int i) {
        this.arraySize = i;
        this.entryList = Collections.emptyList();
        this.overflow = Collections.emptyMap();
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (this.overflow.isEmpty()) {
            return;
        }
        this.overflow.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        // Keys must be Comparable, or this cast throws ClassCastException.
        Comparable comparable = (Comparable) obj;
        return findIndex(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    /** Returns the index of the key in the array part, or -(insertion point + 1) if absent. */
    public final int findIndex(Comparable comparable) {
        int size = this.entryList.size();
        int i = size - 1;
        int i2 = 0;
        // Checks the last key first, so a key beyond it returns -(size + 1) after one comparison.
        // For example, with list keys 2, 5, 9, the key 12 returns -4.
        if (i >= 0) {
            int compareTo = comparable.compareTo(((SortedMapEntry) this.entryList.get(i)).key);
            if (compareTo > 0) {
                return -(size + 1);
            }
            if (compareTo == 0) {
                return i;
            }
        }
        while (i2 <= i) {
            // Binary search step. For example, with keys 2, 5, 9 and search key 6: mid 1 (key 5)
            // moves the low bound to 2, mid 2 (key 9) moves the high bound to 1, and the loop ends
            // returning -3.
            int i3 = (i2 + i) / 2;
            int compareTo2 = comparable.compareTo(((SortedMapEntry) this.entryList.get(i3)).key);
            if (compareTo2 < 0) {
                i = i3 - 1;
            } else {
                if (compareTo2 <= 0) {
                    return i3;
                }
                i2 = i3 + 1;
            }
        }
        return -(i2 + 1);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new DualModeEntrySet(1, this);
        }
        return this.entrySetCache;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return ((SortedMapEntry) this.entryList.get(findIndex)).value;
        }
        // Keys that are not in the list are looked up in the overflow, which gives null while it
        // is empty.
        return this.overflow.get(comparable);
    }

    public final Iterable overflowIterable() {
        // Returns CodecOptions.EMPTY when there is no overflow, and otherwise the overflow's entry
        // set.
        return this.overflow.isEmpty() ? CodecOptions.EMPTY : this.overflow.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        // put casts the key to PrioritizedItem, so keys of other types fail here even though
        // putEntry needs only Comparable.
        return putEntry((PrioritizedItem) obj, obj2);
    }

    public final SortedMap getSortedOverflow() {
        checkMutable();
        // Swaps the empty placeholder for a TreeMap so that overflow entries stay sorted; a
        // non-empty overflow is returned as is, cast to SortedMap.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            this.overflow = new TreeMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return removeEntryAt(findIndex);
        }
        // When the overflow is empty there is nothing to remove, so null is returned at once.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int findIndex = findIndex(comparable);
        // For an existing key, the value is replaced in place and setValue's result is returned as
        // the old value.
        if (findIndex >= 0) {
            return ((SortedMapEntry) this.entryList.get(findIndex)).setValue(obj);
        }
        checkMutable();
        // The first insertion swaps the immutable empty list for an ArrayList sized to arraySize.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.arraySize);
        }
        // Decodes the insertion point from the negative search result; for example, -3 gives 2.
        int i = -(findIndex + 1);
        // A key that would land at or past arraySize sorts after every list entry, so it goes
        // straight to the overflow.
        if (i >= this.arraySize) {
            return getSortedOverflow().put(comparable, obj);
        }
        if (this.entryList.size() == this.arraySize) {
            // the array part is full: move its last entry to the overflow map
            SortedMapEntry last = (SortedMapEntry) this.entryList.remove(this.arraySize - 1);
            getSortedOverflow().put(last.key, last.value);
        }
        // Inserting after any eviction is valid because i is below arraySize and so within the
        // shortened list.
        this.entryList.add(i, new SortedMapEntry(this, comparable, obj));
        // A new key returns null, as Map.put does for absent keys.
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        int size = this.entryList.size();
        // Counts entries in both stores.
        return size + this.overflow.size();
    }

    public final Object removeEntryAt(int i) {
        checkMutable();
        // Removes the entry at i, then refills the freed slot from the overflow.
        Object obj = ((SortedMapEntry) this.entryList.remove(i)).value;
        if (!this.overflow.isEmpty()) {
            // The TreeMap's first entry is the smallest overflow key, which sorts after every list
            // key, so appending it keeps the list sorted and full.
            Iterator it = getSortedOverflow().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(new SortedMapEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            // The entry is removed from the overflow only after it has been copied into the list.
            it.remove();
        }
        return obj;
    }
}
