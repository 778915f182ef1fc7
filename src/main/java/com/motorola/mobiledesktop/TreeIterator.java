/*
 * removeNode keeps the walk going when entries are removed from the chain, by moving current or
 * last off the removed entry. next returns current and stops after returning last; a null last
 * ends the walk after one element.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

// Walks a chain of entries from start to end; direction 0 follows prev links, any other value follows next links.
public final class TreeIterator extends NodeRemovalListener implements Iterator
{
    public final int direction;
    public ChainedEntry current;
    public ChainedEntry last;

    public TreeIterator(ChainedEntry start, ChainedEntry end, int direction) {
        super();
        this.direction = direction;
        this.last = end;
        this.current = start;
    }

    @Override
    public final void removeNode(ChainedEntry entry) {
        // When current and last are both the removed entry, the walk ends at once.
        if (this.last == entry && entry == this.current) {
            this.current = this.last = null;
        }

        // A removed end moves one step back toward the start, against the walking direction.
        // Example: direction 1 over A, B, C ending at C; removing C makes B the end, so the walk
        // stops after B.
        if (this.last == entry) {
            switch (this.direction) {
            case 0:
                this.last = this.last.next;
                break;
            default:
                this.last = this.last.prev;
            }
        }

        if (this.current == entry) {
            if (this.current == this.last || this.last == null) {
                this.current = null;
            } else {
                this.current = this.step(this.current);
            }
        }

    }

    public final ChainedEntry step(ChainedEntry entry) {
        switch (this.direction) {
        case 0:
            return entry.prev;
        default:
            return entry.next;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final Object next() {
        ChainedEntry result = this.current;
        if (this.current == this.last || this.last == null) {
            this.current = null;
        } else {
            this.current = this.step(this.current);
        }
        return result;
    }
}
