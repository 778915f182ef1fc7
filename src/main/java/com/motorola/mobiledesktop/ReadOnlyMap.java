/*
 * Provides an unmodifiable java.util.Map whose contents come from four methods a subclass
 * supplies: entry set, key set, values and size. Every mutator throws
 * UnsupportedOperationException. The queries, equals, hashCode and toString are built on those
 * four methods, so each view call asks the subclass again.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReadOnlyMap implements Map, KMappedMarker {
    @Override // java.util.Map
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsValue(Object value) {
        // Linear scan of the entries with null-safe equality, so containsValue(null) finds an
        // entry whose value is null.
        Set entries = createEntrySet();
        boolean found = false;
        if (!entries.isEmpty()) {
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(((Map.Entry) it.next()).getValue(), value)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public abstract Set createEntrySet();

    @Override
    public final Set entrySet() {
        return createEntrySet();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        // Maps of different sizes are unequal without any entry being checked.
        if (getSize() != map.size()) {
            return false;
        }
        Set entrySet = map.entrySet();
        if (entrySet == null || !entrySet.isEmpty()) {
            // Every entry of the other map must map to an equal value here; with equal sizes, this
            // shows that both maps hold the same pairs.
            for (Object item : entrySet) {
                Map.Entry entry = (Map.Entry) item;
                if (entry != null) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    Object own = get(key);
                    // A null value only matches when this map really holds the key.
                    if (Intrinsics.areEqual(value, own) && (own != null || containsKey(key))) {
                        continue;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal maps get equal hashes across Map implementations as long as the entries hash
        // according to the Map.Entry contract.
        return createEntrySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        // Based on getSize, so the entry set is not built just to test for emptiness.
        return getSize() == 0;
    }

    public abstract Set createKeySet();

    @Override
    public final Set keySet() {
        return createKeySet();
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public abstract int getSize();

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public abstract Collection createValues();

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final String toString() {
        // Entries are joined with ", " between "{" and "}", and each entry is formatted as
        // key=value, the map itself standing as "(this Map)".
        return kotlin.collections.CollectionsKt.joinToString(createEntrySet(), ", ", "{", "}", -1, "...", entry -> entryString((Map.Entry) entry));
    }

    private String entryString(Map.Entry entry) {
        Object key = entry.getKey();
        Object value = entry.getValue();
        // The identity check against this keeps a map that contains itself from recursing without
        // end while printing; for example, key a mapped to the map prints as a=(this Map).
        return (key == this ? "(this Map)" : String.valueOf(key)) + "=" + (value == this ? "(this Map)" : String.valueOf(value));
    }

    @Override
    public final Collection values() {
        return createValues();
    }
}
