/*
 * Keeps inclusive long ranges in an AVL tree and counts in remaining how much has been covered. A
 * new range is joined with stored neighbours that end just before it or start just after it. The
 * second constructor reads ranges from a stream that begins with a fixed header marker.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.ObjectInput;

public final class RangeSet extends AvlTreeSet {
    public static final boolean DEBUG = DebugFlags.isEnabled(RangeSet.class);
    public final long size;
    // Count left after subtracting the ranges held in the set
    public long remaining;

    public RangeSet(long j) {
        this.size = j;
        add(new LongRange(0L, j - 1));
    }

    public final void add(long j, long j2) {
        // Round the length up to a power of two
        if (Long.bitCount(j2) != 1) {
            // e.g. 5 becomes 8; a length of 0 stays 0 and returns below.
            j2 = Long.highestOneBit(j2) << 1;
        }
        if (j2 == 0) {
            return;
        }
        LongRange longRange = new LongRange(j, j2 + j - 1);
        // Ranges keyed at lower - 1 and at upper + 1 are removed and merged with the new one, and
        // the joined range is put back once.
        LongRange findRange = findRange(longRange.lower - 1);
        if (findRange != null) {
            findRange.merge(longRange);
            LongRange findRange2 = findRange(longRange.upper + 1);
            if (findRange2 != null) {
                findRange.merge(findRange2);
            }
            add(findRange);
        } else {
            LongRange findRange3 = findRange(longRange.upper + 1);
            if (findRange3 != null) {
                findRange3.merge(longRange);
                add(findRange3);
            } else {
                add(longRange);
            }
        }
        // Only the new range's own length is subtracted: add(16, 5) covers 16 to 23 and lowers
        // remaining by 8.
        this.remaining -= longRange.lower <= longRange.upper ? longRange.upper - longRange.lower + 1 : 0L;
    }

    /**
     * Returns a fresh copy of the removed range, or null when nothing matched the key.
     */
    public final LongRange findRange(Long l) {
        LongRange longRange = (LongRange) removeReturningKey(l);
        if (longRange != null) {
            return new LongRange(longRange.lower, longRange.upper);
        }
        return null;
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("RegionSet = { "), super.toString(), " }");
    }

    public RangeSet(long j, ObjectInput objectInput) throws IOException {
        this.size = j;
        this.remaining = j;
        // Header marker, followed by marked ranges and a -1 terminator
        if (objectInput.readInt() != 1128813129) {
            throw new IOException("Invalid magic number");
        }
        while (true) {
            int readInt = objectInput.readInt();
            if (readInt == -1) {
                return;
            }
            if (readInt != 1398034256) {
                throw new IOException("Invalid magic number");
            }
            long lower = objectInput.readLong();
            long upper = objectInput.readLong();
            LongRange longRange = new LongRange(lower, upper);
            add(longRange);
            // An empty range (lower above upper) subtracts nothing; 10 to 19 subtracts 10.
            this.remaining -= longRange.lower > longRange.upper ? 0L : 1L + (longRange.upper - longRange.lower);
        }
    }
}
