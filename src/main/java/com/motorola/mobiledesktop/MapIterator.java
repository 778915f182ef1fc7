/*
 * Iterates a PersistentStateMap read-only through a MapEntryCursor that starts at the map's
 * firstKey, yielding entries, keys or values depending on kind. Every kind builds the same cursor
 * and shares the same hasNext. Only next differs between kinds, and remove always throws
 * UnsupportedOperationException.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class MapIterator implements Iterator, KMappedMarker {
    public final MapEntryCursor entryIterator;
    public final int kind;

    /**
     * Every branch is identical: the cursor starts at map.firstKey with index 0, so kind only
     * matters later, in next.
     */
    public MapIterator(PersistentStateMap map, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(map, "map");
                this.entryIterator = new MapEntryCursor(map.map, map.firstKey, 0);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(map, "map");
                this.entryIterator = new MapEntryCursor(map.map, map.firstKey, 0);
                return;
            default:
                Intrinsics.checkNotNullParameter(map, "map");
                this.entryIterator = new MapEntryCursor(map.map, map.firstKey, 0);
                return;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.entryIterator.hasNext();
            case 1:
                return this.entryIterator.hasNext();
            default:
                return this.entryIterator.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * The cursor's nextKey is read before advance moves the cursor on, and the LinkedValue that
     * advance returns supplies the value paired with that key. Kind 0 pairs them into a
     * ReadOnlyEntry, kind 1 returns only the key, and every other kind returns only
     * advance().value.
     */
    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                MapEntryCursor mapEntryCursor = this.entryIterator;
                Object obj = mapEntryCursor.nextKey;
                LinkedValue linkedValue = mapEntryCursor.advance();
                return new ReadOnlyEntry(obj, linkedValue.value);
            case 1:
                MapEntryCursor cursor = this.entryIterator;
                Object key = cursor.nextKey;
                cursor.advance();
                return key;
            default:
                return this.entryIterator.advance().value;
        }
    }
}
