/*
 * Walks the node array of a ConcurrentMapImpl through the NodeTraverser base and wraps each node's
 * key and value, together with the map, in an ObservableEntry before the consumer sees it.
 * trySplit halves the remaining range and the size estimate and gives one half to a new
 * spliterator over the same array.
 */
package com.motorola.mobiledesktop;

import java.util.Spliterator;
import java.util.function.Consumer;

public final class MappingSpliterator extends NodeTraverser implements Spliterator {
    public final ConcurrentMapImpl map;
    public long sizeEstimate;

    public MappingSpliterator(ChainedEntry2[] chainedEntryArr, int i, int i8, int i9, long j, ConcurrentMapImpl concurrentMapImpl) {
        super(chainedEntryArr, i, i8, i9);
        this.map = concurrentMapImpl;
        this.sizeEstimate = j;
    }

    @Override // java.util.Spliterator
    public final int characteristics() {
        return 4353;
    }

    @Override // java.util.Spliterator
    public final long estimateSize() {
        return this.sizeEstimate;
    }

    @Override // java.util.Spliterator
    public final void forEachRemaining(Consumer consumer) {
        // getClass() throws NullPointerException for a null consumer before any node is read.
        consumer.getClass();
        while (true) {
            ChainedEntry2 chainedEntry2 = advance();
            if (chainedEntry2 == null) {
                return;
            } else {
                consumer.accept(new ObservableEntry(chainedEntry2.key, chainedEntry2.value, this.map));
            }
        }
    }

    @Override // java.util.Spliterator
    public final boolean tryAdvance(Consumer consumer) {
        consumer.getClass();
        ChainedEntry2 chainedEntry2 = advance();
        if (chainedEntry2 == null) {
            return false;
        }
        consumer.accept(new ObservableEntry(chainedEntry2.key, chainedEntry2.value, this.map));
        return true;
    }

    // Hands the upper half of the remaining range to a new spliterator.
    @Override // java.util.Spliterator
    public final Spliterator trySplit() {
        int i = this.row;
        int i8 = this.limit;
        // The unsigned shift keeps the midpoint right if the sum overflows. E.g. row 4 and limit
        // 12 give 8, so each side gets a range of four; row 7 and limit 8 give 7, so nothing is
        // split.
        int i9 = (i8 + i) >>> 1;
        if (i9 <= i) {
            return null;
        }
        ChainedEntry2[] chainedEntryArr = this.nodes;
        this.limit = i9;
        // Both sides get half the old estimate, e.g. 10 becomes 5 each, so it is not an exact
        // count.
        long j = this.sizeEstimate >>> 1;
        this.sizeEstimate = j;
        return new MappingSpliterator(chainedEntryArr, this.step, i9, i8, j, this.map);
    }
}
