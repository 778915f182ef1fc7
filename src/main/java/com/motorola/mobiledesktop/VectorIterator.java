/*
 * Iterates a persistent vector made of a trie that holds a multiple of 32 elements plus a separate
 * tail array, reading the trie elements first and then the tail. A trie iterator is positioned at
 * construction, and the shared index decides which part each step reads.
 */
package com.motorola.mobiledesktop;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class VectorIterator<T> extends ListIteratorBase<T> {
    public final TrieIterator<T> pathIterator;
    public final Object[] tail;

    public VectorIterator(int index, int size, Object[] root, int height, Object[] tail) {
        super(index, size);
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(tail, "tail");
        this.tail = tail;
        // number of elements stored in the trie, everything before the tail
        int rootSize = (size - 1) & -32;
        // The count rounds size-1 down to a multiple of 32, so size 70 splits into 64 in the trie
        // and 6 in the tail, and size 64 into 32 and 32; the tail is therefore never empty.
        int trieIndex = index;
        if (trieIndex > rootSize) {
            trieIndex = rootSize;
        }
        TrieIterator<T> trieIterator = new TrieIterator(trieIndex, rootSize);
        trieIterator.height = height;
        Object[] path = new Object[height];
        trieIterator.path = path;
        // When starting at the trie's end, the path is filled for the last trie element rather
        // than one past it.
        boolean isInRightEdge = trieIndex == rootSize;
        trieIterator.isInRightEdge = isInRightEdge;
        path[0] = root;
        trieIterator.fillPath(trieIndex - (isInRightEdge ? 1 : 0), 1);
        this.pathIterator = trieIterator;
    }

    @Override
    public final T next() {
        if (hasNext()) {
            if (this.pathIterator.hasNext()) {
                this.index++;
                return this.pathIterator.next();
            }
            int currentIndex = this.index;
            this.index = currentIndex + 1;
            // Past the trie the tail is indexed from the trie size, so with 64 trie elements index
            // 64 reads tail[0].
            return (T) this.tail[currentIndex - this.pathIterator.size];
        }
        throw new NoSuchElementException();
    }

    @Override
    public final T previous() {
        if (hasPrevious()) {
            int currentIndex = this.index;
            TrieIterator<T> trieIterator = this.pathIterator;
            int trieSize = trieIterator.size;
            // Only indices above the trie size step back within the tail; at exactly the trie size
            // the previous element is the trie's last, which the trie iterator returns.
            if (currentIndex > trieSize) {
                int newIndex = currentIndex - 1;
                this.index = newIndex;
                return (T) this.tail[newIndex - trieSize];
            }
            this.index = currentIndex - 1;
            return trieIterator.previous();
        }
        throw new NoSuchElementException();
    }
}
