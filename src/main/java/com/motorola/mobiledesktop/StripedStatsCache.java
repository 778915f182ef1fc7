/*
 * Keeps a segmented hash store and reports its statistics by summing figures taken from each
 * segment, which every stat method casts to HashSegment. Lookups and updates go through the base
 * class's applyInSegment or computeInSegment, wrapped in function objects that also receive this
 * cache. A separate AtomicLong per segment hands out sequence numbers per stripe, so keys that
 * land in the same segment share one counter.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

public final class StripedStatsCache extends SegmentedMap implements ConcurrentStore {
    public final StorePolicy policy;
    public final AtomicLong[] stripeCounters;

    public StripedStatsCache(StorePolicy storePolicy, CfbParameters cfbParameters, int i) {
        super(cfbParameters, i);
        this.policy = storePolicy;
        // One counter is created per segment, in the same order, so any index from segmentIndex is
        // also valid in stripeCounters.
        AtomicLong[] counters = new AtomicLong[this.segments.length];
        for (int index = 0; index < this.segments.length; index++) {
            counters[index] = new AtomicLong();
        }
        this.stripeCounters = counters;
    }

    @Override
    public final long allocatedBytes() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).storage.allocated();
        }
        return total;
    }

    @Override
    public final long occupiedBytes() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).storage.occupied();
        }
        return total;
    }

    @Override
    public final long reservedBytes() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).storage.reserved();
        }
        return total;
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction biFunction) {
        // The wrapped function's result is not passed back, so this method always returns null.
        applyInSegment(key, new EntryFunction(this, biFunction, 1));
        return null;
    }

    @Override
    public final long usedSlotCount() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).usedSlots();
        }
        return total;
    }

    @Override
    public final long nextSequence(Object key) {
        // getAndIncrement returns the value before incrementing, so the first call for a stripe
        // gets 0 and the next call for any key in that stripe gets 1. A null key throws on
        // hashCode.
        int index = segmentIndex(key.hashCode());
        return this.stripeCounters[index].getAndIncrement();
    }

    // Each table slot takes 16 bytes.
    @Override
    public final long totalReservedBytes() {
        long total = 0;
        for (Segment segment : this.segments) {
            HashSegment hashSegment = (HashSegment) segment;
            // For example, a segment with 10 used slots and 500 reserved storage bytes adds 10 *
            // 16 + 500 = 660.
            total += hashSegment.usedSlots() * 16 + hashSegment.storage.reserved();
        }
        return total;
    }

    @Override
    public final long totalAllocatedBytes() {
        long total = 0;
        for (Segment segment : this.segments) {
            HashSegment hashSegment = (HashSegment) segment;
            // Unlike totalReservedBytes, this sizes the table by capacity rather than used slots,
            // combining capacity, the 16-byte slot size, the storage's allocated bytes and the
            // running total.
            total = MathHelper.multiplyAdd(hashSegment.capacity, 16L, hashSegment.storage.allocated(), total);
        }
        return total;
    }

    @Override
    public final long dataSize() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).storage.getDataSize();
        }
        return total;
    }

    @Override
    public final Object computeEntry(Object key, BiFunction biFunction, boolean z) {
        // A null holder from the segment means there is no value and yields null; otherwise the
        // holder's value is unwrapped.
        ValueHolder holder = computeInSegment(key, new MergeBiFunction(this, biFunction, z, 0));
        if (holder == null) {
            return null;
        }
        return holder.value;
    }

    @Override
    public final Object computeIfPresentWith(Object key, EntryFunction entryFunction) {
        // As in computeIfPresent, the wrapped function's result is dropped and null is always
        // returned.
        applyInSegment(key, new EntryFunction(this, entryFunction, 2));
        return null;
    }

    @Override
    public final boolean tryCompute(Object key, ComputeFunction computeFunction, ValueFunction valueFunction) {
        // The flag is an out-parameter for the wrapped function, so if the function never sets it
        // the result is false.
        AtomicBoolean result = new AtomicBoolean();
        applyInSegment(key, new ConditionalFunction(this, computeFunction, valueFunction, result, 0));
        return result.get();
    }

    @Override
    public final long removedSlotCount() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).removed;
        }
        return total;
    }

    @Override
    public final long totalOccupiedBytes() {
        long total = 0;
        for (Segment segment : this.segments) {
            HashSegment hashSegment = (HashSegment) segment;
            total += hashSegment.usedSlots() * 16 + hashSegment.storage.occupied();
        }
        return total;
    }

    @Override
    public final long slotCapacity() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).capacity;
        }
        return total;
    }

    /**
     * slotCapacity and tableCapacity both sum the same capacity field, so they always agree.
     */
    @Override
    public final long tableCapacity() {
        long total = 0;
        for (Segment segment : this.segments) {
            total += ((HashSegment) segment).capacity;
        }
        return total;
    }
}
