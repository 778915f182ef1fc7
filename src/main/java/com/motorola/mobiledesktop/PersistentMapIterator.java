/*
 * Iterates a persistent map builder's entries in link order: each LinkedValue stored under a key
 * names the next key, so the iterator follows nextKey from a starting key and counts steps against
 * the builder's size to know when to stop. A modCount snapshot detects changes not made through
 * this iterator, and remove resyncs the snapshot after deleting the last returned key.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class PersistentMapIterator implements Iterator, KMappedMarker {
    public final PersistentMapBuilder builder;
    public boolean canRemove;
    public int expectedModCount;
    public int iterated;
    public Object lastKey;
    public Object nextKey;

    public PersistentMapIterator(Object obj, PersistentMapBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.nextKey = obj;
        this.builder = builder;
        this.lastKey = FailureOrigin.NONE;
        this.expectedModCount = builder.entries.modCount;
    }

    @Override // java.util.Iterator
    public final LinkedValue next() {
        PersistentMapBuilder builder = this.builder;
        if (builder.entries.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object obj = this.nextKey;
        this.lastKey = obj;
        this.canRemove = true;
        this.iterated++;
        // A key that the chain points to but the map can't find means its hash no longer matches
        // the key that was stored, hence the message.
        Object obj2 = builder.entries.get(obj);
        if (obj2 != null) {
            LinkedValue linkedValue = (LinkedValue) obj2;
            this.nextKey = linkedValue.nextKey;
            return linkedValue;
        }
        throw new ConcurrentModificationException("Hash code of a key (" + this.nextKey + ") has changed after it was added to the persistent map.");
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        Object obj = this.lastKey;
        PersistentMapBuilder builder = this.builder;
        NotificationChannels.asMutableMap(builder).remove(obj);
        this.lastKey = null;
        this.canRemove = false;
        this.expectedModCount = builder.entries.modCount;
        // Keeps iterated in step with the smaller size; for example, size 3 after two next calls
        // and one remove becomes size 2 with iterated 1, so one element is left.
        this.iterated--;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Stops by count rather than at a terminal key, so it relies on the size matching the
        // length of the chain.
        return this.iterated < this.builder.getSize();
    }
}
