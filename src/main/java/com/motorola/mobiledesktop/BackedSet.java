/*
 * Set whose elements live in the CollectionStorage held in backing, so several sets built on one
 * storage see the same contents. Single-element calls go straight to the storage: add uses insert,
 * contains uses containsKey, and remove uses indexOf and then removeAt. The bulk calls first run
 * the storage's checkMutable and then use the element-by-element loops inherited from
 * AbstractMutableSet, which call back into add, remove or iterator here. EMPTY wraps the shared
 * CollectionStorage.EMPTY_STORAGE.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class BackedSet extends kotlin.collections.AbstractMutableSet implements Serializable {
    public static final BackedSet EMPTY = new BackedSet(CollectionStorage.EMPTY_STORAGE);
    public final CollectionStorage backing;

    public BackedSet(CollectionStorage backing) {
        // A null storage is rejected by Kotlin's parameter check before anything is stored.
        Intrinsics.checkNotNullParameter(backing, "backing");

        this.backing = backing;
    }

    public BackedSet() {
        this(new CollectionStorage());
    }

    @Override // kotlin.collections.AbstractMutableSet
    public final int getSize() {
        return this.backing.size;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean add(Object obj) {
        // add reports a change only when insert returns zero or more; a negative result from
        // insert makes add return false.
        return this.backing.insert(obj) >= 0;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The mutability check runs before the inherited loop, so it happens even when elements is
        // empty and the loop would never call add.
        this.backing.checkMutable();
        return super.addAll(elements);
    }

    @Override // java.util.Set, java.util.Collection
    public final void clear() {
        this.backing.clear();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Set, java.util.Collection
    public final Iterator iterator() {
        return new StorageIterator(this.backing, 1);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean remove(Object obj) {
        CollectionStorage collectionStorage = this.backing;
        collectionStorage.checkMutable();
        // Removal goes by position: a negative index means the element is absent, so the storage
        // is left untouched and false is returned.
        int indexOf = collectionStorage.indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        collectionStorage.removeAt(indexOf);
        return true;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");

        this.backing.checkMutable();
        // As in addAll, the check comes first so it runs even when no element would be removed.
        return super.removeAll(collection);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");

        this.backing.checkMutable();
        return super.retainAll(collection);
    }
}
