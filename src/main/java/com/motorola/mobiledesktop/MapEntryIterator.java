/*
 * Iterates a map stored as a flat array and turns each key/value pair into a MapEntry that refers
 * back to the parent map.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class MapEntryIterator extends ElementDescriptor {
    public final ParentMap parentMap;

    public MapEntryIterator(ParentMap parentIterator) {
        // A null parent is rejected at once with Kotlin's null-parameter exception.
        Intrinsics.checkNotNullParameter(parentIterator, "parentIterator");
        this.parentMap = parentIterator;
    }

    @Override
    public final Object next() {
        // keys and values sit in alternating slots
        int i = this.index;
        // The index moves two slots per call. For example, a call at index 4 reads the key at 4
        // and the value at 5 and leaves the index at 6.
        this.index = i + 2;
        Object key = this.entries[i];
        Object value = this.entries[i + 1];
        ParentMap parentMap = this.parentMap;
        return new MapEntry(parentMap, key, value);
    }
}
