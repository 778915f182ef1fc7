/*
 * An ArrayList that reports each structural change to data-binding callbacks through a
 * ListChangeRegistry. Each overridden mutator first changes the list through super and then sends
 * one insert, remove or change event with the index and count affected. Callbacks are added and
 * removed through the registry, which is created again lazily whenever it is null.
 */
package com.motorola.mobiledesktop;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Collection;

public final class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    /**
     * Transient, so it is null after deserialization; addOnListChangedCallback creates it again,
     * and every notify path checks for null.
     */
    public transient ListChangeRegistry observers = new ListChangeRegistry();

    @Override // androidx.databinding.ObservableList
    public final void addOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
        if (this.observers == null) {
            this.observers = new ListChangeRegistry();
        }
        this.observers.add(listener);
    }

    @Override // androidx.databinding.ObservableList
    public final void removeOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
        if (this.observers != null) {
            this.observers.remove(listener);
        }
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.List, java.util.Collection
    public final boolean add(T t) {
        super.add(t);
        // The element goes at the end, so the index is the new size minus one: adding to a list of
        // 3 reports index 3, count 1.
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection
    public final boolean addAll(Collection<? extends T> collection) {
        // Size is taken before the add so that the difference gives the count; adding an empty
        // collection returns false and sends no event.
        int size = size();
        boolean addAll = super.addAll(collection);
        if (addAll) {
            notifyInserted(size, size() - size);
        }
        return addAll;
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection
    public final T remove(int i) {
        T t = super.remove(i);
        ListChangeRegistry n = this.observers;
        if (n != null) {
            n.notifyRemoved(this, i, 1);
        }
        return t;
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, T t) {
        super.add(i, t);
        notifyInserted(i, 1);
    }

    @Override // java.util.AbstractList, java.util.List
    public final boolean addAll(int i, Collection<? extends T> collection) {
        boolean addAll = super.addAll(i, collection);
        if (addAll) {
            // A true result means every element of the collection was inserted starting at i, so
            // its size is the count.
            notifyInserted(i, collection.size());
        }
        return addAll;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        // Goes through remove(int), so removing by value sends the same removal event; a missing
        // element returns false and sends nothing.
        int indexOf = indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        remove(indexOf);
        return true;
    }

    public final void notifyInserted(int i, int i2) {
        ListChangeRegistry n = this.observers;
        if (n != null) {
            n.notifyInserted(this, i, i2);
        }
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List, java.util.Collection
    public final void clear() {
        int size = size();
        super.clear();
        // Clearing an already empty list sends no event.
        if (size != 0) {
            ListChangeRegistry n = this.observers;
            if (n != null) {
                n.notifyRemoved(this, 0, size);
            }
        }
    }

    @Override // java.util.ArrayList, java.util.AbstractList, java.util.List
    public final void removeRange(int i, int i2) {
        super.removeRange(i, i2);
        // The end index is exclusive, so the count is i2 - i: removeRange(2, 5) removes indices 2
        // to 4 and reports count 3.
        int i3 = i2 - i;
        ListChangeRegistry n = this.observers;
        if (n != null) {
            n.notifyRemoved(this, i, i3);
        }
    }

    @Override // java.util.AbstractList, java.util.List
    public final T set(int i, T t) {
        T t2 = super.set(i, t);
        ListChangeRegistry n = this.observers;
        if (n != null) {
            // Replacing an element is reported as a change of one item at i, not as a removal
            // followed by an insert.
            n.notifyChanged(this, i, 1);
        }
        return t2;
    }
}
