/*
 * Keeps LiveData sources, each paired with a VersionedObserver wrapping its ChangeListener, in an
 * insertion-ordered linked map. onActive calls detach on every stored observer, and onInactive
 * removes each observer from its own LiveData. addSource rejects a null source, returns quietly
 * for a repeat of the same source with the same listener, and throws IllegalArgumentException when
 * that source comes with a different listener.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;

public class MediatorSourcesLiveData extends MutableLiveData {
    public final LinkedMap sources = new LinkedMap();

    @Override
    public void onActive() {
        Iterator it = this.sources.iterator();
        while (((TreeIterator) it).hasNext()) {
            ((VersionedObserver) ((Map.Entry) it.next()).getValue()).detach();
        }
    }

    @Override
    public void onInactive() {
        Iterator it = this.sources.iterator();
        while (((TreeIterator) it).hasNext()) {
            VersionedObserver versionedObserver = (VersionedObserver) ((Map.Entry) it.next()).getValue();
            versionedObserver.liveData.removeObserver(versionedObserver);
        }
    }

    public final void addSource(androidx.lifecycle.LiveData source, ChangeListener changeListener) {
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        // The observer is built before the lookup and dropped when the source is already present.
        VersionedObserver versionedObserver = new VersionedObserver(source, changeListener);
        LinkedMap sources = this.sources;
        MapEntry existing = sources.getEntry(source);
        Object previousValue;
        if (existing != null) {
            previousValue = existing.value;
        } else {
            // Append a new entry at the tail of the linked map
            MapEntry added = new MapEntry(source, versionedObserver);
            // Appending raises size and links the entry after the old tail; in an empty map it
            // becomes both head and tail.
            sources.size++;
            MapEntry tail = sources.tail;
            if (tail == null) {
                sources.head = added;
                sources.tail = added;
            } else {
                tail.next = added;
                added.previous = tail;
                sources.tail = added;
            }
            previousValue = null;
        }
        VersionedObserver versionedObserver2 = (VersionedObserver) previousValue;
        // Listeners are compared by reference, so an equal but distinct listener object still
        // counts as different.
        if (versionedObserver2 != null && versionedObserver2.observer != changeListener) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (versionedObserver2 != null) {
            return;
        }
        if (c > 0) {
            versionedObserver.detach();
        }
    }
}
