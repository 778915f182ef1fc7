/*
 * Iterates with a one-step lookahead held in pending, which both modes share. In mode 1 pending is
 * the next value to return; in mode 0 it is the inner iterator being drained. The constructors
 * fill pending before the first call. hasNext inspects it, and next both returns it and refills
 * it.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

// Mode 1 yields the non-null results of transform() over a source iterator;
// mode 0 flattens the iterators supplied by nextIterator() while walking an array.
public abstract class FilteringIterator implements Iterator {

    public final int mode;
    public final Iterator source;
    public Object pending;

    /**
     * Example: for a source of a, b, c where transform gives null, x, y, construction leaves x
     * pending. next returns x and prefetches y, and after y hasNext is false.
     */
    public FilteringIterator(Iterator source) {
        this.mode = 1;
        this.source = source;

        while (this.source.hasNext()) {
            this.pending = this.transform(this.source.next());
            if (this.pending != null) {
                break;
            }
        }

    }

    public FilteringIterator(ElementArray array) {
        this.mode = 0;
        this.source = Arrays.asList(array.elements).iterator();

        while (this.source.hasNext()) {
            Iterator iterator = this.nextIterator();
            this.pending = iterator;
            if (iterator.hasNext()) {
                break;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0: {
                Iterator current = (Iterator) this.pending;
                if (current == null) {
                    return false;
                }
                // Inner iterators with no elements are skipped until one has elements or the
                // source reports no more.
                if (current.hasNext()) {
                    return true;
                }
                while (this.source.hasNext()) {
                    Iterator iterator = this.nextIterator();
                    this.pending = iterator;
                    if (iterator.hasNext()) {
                        return true;
                    }
                }
                return false;
            }
            default:
                return this.pending != null;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                Iterator current = (Iterator) this.pending;
                if (current == null) {
                    throw new NoSuchElementException();
                }
                // next repeats the same skipping as hasNext, so it works without hasNext being
                // called first, and it throws when no iterator has elements left.
                if (!current.hasNext()) {
                    Iterator iterator;
                    do {
                        if (!this.source.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        iterator = this.nextIterator();
                        this.pending = iterator;
                    } while (!iterator.hasNext());
                }
                return ((Iterator) this.pending).next();
            }
            default: {
                Object result = this.pending;
                this.pending = null;

                // Because of this prefetch, transform for the following element runs before the
                // caller asks for it.
                while (this.source.hasNext()) {
                    this.pending = this.transform(this.source.next());
                    if (this.pending != null) {
                        break;
                    }
                }

                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            // Removal is delegated to whichever inner iterator pending holds at that moment; mode
            // 1 has no removal.
            case 0:
                ((Iterator) this.pending).remove();
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public abstract Object transform(Object element);

    public abstract Iterator nextIterator();
}
