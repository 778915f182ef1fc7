/*
 * A Spliterator over an array of ChainedEntry2 chains that yields either each entry's key or each
 * entry's value, depending on mode. Traversal relies on the inherited advance method, treating a
 * null return as the end of this spliterator's range. Splitting cuts the slot range between row
 * and limit at its midpoint, keeps the lower part and hands the upper part to a new spliterator
 * with the same mode. The size estimate is only carried along and halved on each split.
 */
package com.motorola.mobiledesktop;

import java.util.Spliterator;
import java.util.function.Consumer;

public final class EntrySpliterator extends NodeTraverser implements Spliterator {
    // 0 walks the keys of the entries, any other value walks their values
    public final int mode;
    /**
     * Estimated element count; in this class it changes only when trySplit halves it, not as
     * elements are consumed.
     */
    public long remaining;

    public EntrySpliterator(ChainedEntry2[] chainedEntryArr, int i, int i2, int i3, long j, int i4) {
        super(chainedEntryArr, i, i2, i3);
        this.mode = i4;
        this.remaining = j;
    }

    @Override // java.util.Spliterator
    public final int characteristics() {
        // 4353 is CONCURRENT | NONNULL | DISTINCT (0x1000 + 0x100 + 0x1). The value mode returns
        // 4352, which omits DISTINCT.
        switch (this.mode) {
            case 0:
                return 4353;
            default:
                return 4352;
        }
    }

    @Override // java.util.Spliterator
    public final long estimateSize() {
        return this.remaining;
    }

    @Override // java.util.Spliterator
    public final void forEachRemaining(Consumer consumer) {
        ChainedEntry2 advance;
        switch (this.mode) {
            case 0:
                // Throws NullPointerException on a null consumer before any element is consumed.
                consumer.getClass();
                while (true) {
                    ChainedEntry2 advance2 = advance();
                    if (advance2 != null) {
                        consumer.accept(advance2.key);
                    } else {
                        return;
                    }
                }
            default:
                consumer.getClass();
                do {
                    advance = advance();
                    if (advance != null) {
                        consumer.accept(advance.value);
                    }
                } while (advance != null);
                return;
        }
    }

    @Override // java.util.Spliterator
    public final boolean tryAdvance(Consumer consumer) {
        switch (this.mode) {
            case 0:
                consumer.getClass();
                ChainedEntry2 advance = advance();
                if (advance == null) {
                    return false;
                }
                consumer.accept(advance.key);
                return true;
            default:
                consumer.getClass();
                ChainedEntry2 advance2 = advance();
                if (advance2 == null) {
                    return false;
                }
                consumer.accept(advance2.value);
                return true;
        }
    }

    @Override // java.util.Spliterator
    public final Spliterator trySplit() {
        switch (this.mode) {
            case 0:
                int i = this.row;
                int i2 = this.limit;
                // With row 4 and limit 10, mid is 7: this spliterator keeps 4 to 7 and the new one
                // gets 7 to 10. The unsigned shift gives the right midpoint even if row + limit
                // overflows int.
                int i3 = (i + i2) >>> 1;
                // A range too narrow to cut, for example row 4 and limit 5 (mid 4), returns null,
                // so this spliterator keeps all its work.
                if (i3 <= i) {
                    return null;
                }
                ChainedEntry2[] chainedEntryArr2 = this.nodes;
                this.limit = i3;
                // Both halves receive the same halved estimate, so an estimate of 9 becomes 4 and
                // 4.
                long j = this.remaining >>> 1;
                this.remaining = j;
                return new EntrySpliterator(chainedEntryArr2, this.baseSize, i3, i2, j, 0);
            default:
                int i4 = this.row;
                int i5 = this.limit;
                int i6 = (i4 + i5) >>> 1;
                if (i6 <= i4) {
                    return null;
                }
                ChainedEntry2[] chainedEntryArr3 = this.nodes;
                this.limit = i6;
                long j2 = this.remaining >>> 1;
                this.remaining = j2;
                return new EntrySpliterator(chainedEntryArr3, this.baseSize, i6, i5, j2, 1);
        }
    }
}
