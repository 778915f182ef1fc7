/*
 * Shares four untyped fields among three unrelated jobs, and each job reads them in its own role.
 * Over an IndexedMap held in source, it iterates: index is the cursor, lastIndex is the entry to
 * remove or -1, and modCount is the expected map modification count. Over a ByteBuffer source,
 * lastIndex is a base offset and modCount is a bound for short reads. For view accessibility
 * values, index is a tag key, lastIndex is a minimum SDK level, modCount is the value passed to
 * the change notification, and source is a Class that filters stored tags.
 */
package com.motorola.mobiledesktop;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;
import java.util.WeakHashMap;

public abstract class TaggedViewIterator {
    public int index;
    public int lastIndex;
    public int modCount;
    public Object source;

    public TaggedViewIterator() {
        // Creates the shared DelegateRegistry lazily the first time this constructor runs; the int
        // constructor skips this step.
        if (DelegateRegistry.instance == null) {
            DelegateRegistry.instance = new DelegateRegistry(29);
        }
    }

    public TaggedViewIterator(int i) {
    }

    public int readShort(int i) {
        // Example: with lastIndex 4 and modCount 3, readShort(2) reads bytes 6 and 7, while
        // readShort(3) returns 0.
        return i < this.modCount ? (int) ((ByteBuffer) this.source).getShort(this.lastIndex + i) : 0;
    }

    public void checkForComodification() {
        if (((IndexedMap) this.source).modCount != this.modCount) {
            throw new ConcurrentModificationException();
        }
    }

    public abstract Object readTag(View view);

    public abstract void writeTag(View v, Object value);

    public void advance() {
        while (true) {
            int i = this.index;
            IndexedMap indexedMap = (IndexedMap) this.source;
            // Skips slots that hold negative values; for example, slots [-1, -1, 5] with index 0
            // move index to 2.
            if (i >= indexedMap.length || indexedMap.slots[i] >= 0) {
                return;
            }
            i++;
            this.index = i;
        }
    }

    public void setAccessibilityValue(View view, Object obj) {
        AccessibilityDelegateBase accessibilityDelegateBase = null;
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            writeTag(view, obj);
        } else {
            Object readTag;
            if (Build.VERSION.SDK_INT >= this.lastIndex) {
                readTag = readTag(view);
            } else {
                // A stored tag that is not an instance of the Class in source counts as absent.
                readTag = view.getTag(this.index);
                if (!((Class) this.source).isInstance(readTag)) {
                    readTag = null;
                }
            }
            // Only a changed value installs a delegate, sets the tag and sends a notification.
            if (valuesDiffer(readTag, obj)) {
                WeakHashMap viewMap = ViewTagStore.viewMap;
                View.AccessibilityDelegate delegate = ViewDelegates.getAccessibilityDelegate(view);
                if (delegate != null) {
                    // An existing wrapper is unwrapped so its inner delegate is reused, and a
                    // plain platform delegate is wrapped so its behavior is kept.
                    if (delegate instanceof DelegateWrapper) {
                        accessibilityDelegateBase = ((DelegateWrapper) delegate).delegate;
                    } else {
                        accessibilityDelegateBase = new AccessibilityDelegateBase(delegate);
                    }
                }
                ViewTagStore.setAccessibilityDelegate(view, accessibilityDelegateBase == null ? new AccessibilityDelegateBase() : accessibilityDelegateBase);
                view.setTag(this.index, obj);
                ViewTagStore.notifyAccessibilityChange(this.modCount, view);
            }
        }
    }

    public boolean hasNext() {
        return this.index < ((IndexedMap) this.source).length;
    }

    public abstract boolean valuesDiffer(Object oldValue, Object newValue);

    public void remove() {
        checkForComodification();
        if (this.lastIndex != -1) {
            IndexedMap indexedMap = (IndexedMap) this.source;
            indexedMap.checkIsMutable();
            indexedMap.removeEntryAt(this.lastIndex);
            // Resetting lastIndex blocks a second remove until a new element is returned, and
            // re-reading modCount keeps this removal from tripping the comodification check.
            this.lastIndex = -1;
            this.modCount = indexedMap.modCount;
            return;
        }
        throw new IllegalStateException("Call next() before removing element from the iterator.");
    }
}
