/*
 * Routes each int given to accept into one of four targets, chosen by kind: 0 appends a band
 * coding specifier to a SegmentHeader, 1 adds to an IntList, 2 sets that bit in a BitSet, and any
 * other kind adds to an IntCollector.
 */
package com.motorola.mobiledesktop;

import java.util.BitSet;
import java.util.function.IntConsumer;

import org.apache.commons.compress.harmony.pack200.IntList;
import org.apache.commons.compress.harmony.pack200.SegmentHeader;

public final class IntConsumerAdapter implements IntConsumer {
    public final int kind;
    public final Object target;

    public IntConsumerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int value) {
        // target must have the type that kind selects, otherwise the cast throws
        // ClassCastException on the first accept, not at construction.
        switch (this.kind) {
            case 0:
                ((SegmentHeader) this.target).appendBandCodingSpecifier(value);
                break;
            case 1:
                ((IntList) this.target).add(value);
                break;
            case 2:
                ((BitSet) this.target).set(value);
                break;
            default:
                ((IntCollector) this.target).add(value);
                break;
        }
    }
}
