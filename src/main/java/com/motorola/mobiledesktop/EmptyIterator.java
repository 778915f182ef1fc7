/*
 * An iterator over no elements: hasNext is always false and next always throws
 * NoSuchElementException, whatever kind holds. Only remove depends on kind: kind 0, used by the
 * shared EMPTY instance, throws IllegalStateException, and any other kind throws
 * UnsupportedOperationException.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements Iterator {
    /**
     * Can be shared because no method changes any field.
     */
    public static final EmptyIterator EMPTY = new EmptyIterator(0);
    public final int kind;

    public EmptyIterator(int i) {
        this.kind = i;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                throw new NoSuchElementException();
            default:
                throw new NoSuchElementException();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
