/*
 * Segmented map that keeps one AtomicLong sequence counter per segment and reports store-wide
 * statistics by summing each segment's figures. The aggregate, flush, close and state methods walk
 * the segments array in order and cast each segment to StoreSegment or PersistentStore, so every
 * segment the factory builds must be both. Per-key operations go through the inherited
 * applyToSegment or findIndex, passing a callback object that wraps the caller's function.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

public final class StripedStats extends ObjectMap implements MapStatistics, PersistentStore {
    public final EvictionAdvisorGuard guard;
    public final AtomicLong[] counters;

    public StripedStats(EvictionAdvisorGuard evictionAdvisorGuard, SegmentFactory segmentFactory, int i) {
        super(segmentFactory, i);
        this.guard = evictionAdvisorGuard;
        // Sized from segments, which the superclass constructor has already filled, so counter i
        // always pairs with segment i.
        this.counters = new AtomicLong[this.segments.length];
        for (int i2 = 0; i2 < this.segments.length; i2++) {
            this.counters[i2] = new AtomicLong();
        }
    }

    @Override
    public final long totalLiveBytes() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += ((StoreSegment) segment).storage.liveBytes();
        }
        return j;
    }

    @Override
    public final long totalAllocatedBytes() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += ((StoreSegment) segment).storage.allocatedBytes();
        }
        return j;
    }

    @Override
    public final long totalOccupiedBytes() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += ((StoreSegment) segment).storage.occupiedBytes();
        }
        return j;
    }

    @Override
    public final void close() throws IOException {
        // An IOException from one segment propagates at once, and the segments after it are not
        // reached.
        for (MapSegment segment : this.segments) {
            ((PersistentStore) segment).close();
        }
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        applyToSegment(obj, new SegmentOperation(this, biFunction, 3));
        return null;
    }

    @Override
    public final long totalCapacity() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += ((StoreSegment) segment).capacity();
        }
        return j;
    }

    @Override
    public final void flush() throws IOException {
        for (MapSegment segment : this.segments) {
            ((PersistentStore) segment).flush();
        }
    }

    @Override
    public final long nextSequence(Object obj) {
        // The key's hash picks the segment, and getAndIncrement returns the value before the
        // increment. A segment's first call gives 0, the next 1, and all keys in one segment share
        // its sequence. A null key throws NullPointerException.
        return this.counters[segmentIndex(obj.hashCode())].getAndIncrement();
    }

    @Override
    public final long occupiedFootprint() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            StoreSegment storeSegment = (StoreSegment) segment;
            // Per-segment cost is 16 bytes per slot of capacity plus occupied storage bytes:
            // capacity 64 with 1000 occupied bytes adds 1024 + 1000 = 2024.
            j += storeSegment.capacity() * 16L + storeSegment.storage.occupiedBytes();
        }
        return j;
    }

    @Override
    public final long liveFootprint() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            StoreSegment storeSegment = (StoreSegment) segment;
            long liveBytes = storeSegment.storage.liveBytes();
            // Unlike the occupied and allocated footprints, this one scales used slots rather than
            // capacity, combined with live bytes through MathSupport.scaledSum.
            j = MathSupport.scaledSum(storeSegment.usedSlots, 16L, liveBytes, j);
        }
        return j;
    }

    @Override
    public final void writeState(ObjectOutputStream objectOutputStream) throws IOException {
        // Stream format marker
        objectOutputStream.writeInt(1463898953);
        // The segment count follows the marker, then each segment writes its own state in array
        // order.
        objectOutputStream.writeInt(this.segments.length);
        for (MapSegment segment : this.segments) {
            ((PersistentStore) segment).writeState(objectOutputStream);
        }
    }

    @Override
    public final long totalDataSize() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += ((StoreSegment) segment).storage.getDataSize();
        }
        return j;
    }

    @Override
    public final Object computeEntry(Object obj, BiFunction biFunction, boolean z) {
        KeyedIndex findIndex = findIndex(obj, new MergeBiFunction(this, biFunction, z, 1));
        // When no index is found for the key the result is null; otherwise the found entry's key
        // is returned.
        if (findIndex == null) {
            return null;
        }
        return findIndex.key;
    }

    @Override
    public final Object computeIfPresentWith(Object obj, SegmentOperation operation) {
        applyToSegment(obj, new SegmentOperation(this, operation, 4));
        return null;
    }

    @Override
    public final void readState(ObjectInputStream objectInputStream) throws IOException {
        // These two reads consume the marker and segment count that writeState wrote. The segments
        // then read in the same array order, so the stream lines up only when this map has as many
        // segments as the writer.
        objectInputStream.readInt();
        objectInputStream.readInt();
        for (MapSegment segment : this.segments) {
            ((PersistentStore) segment).readState(objectInputStream);
        }
    }

    @Override
    public final boolean testAndApply(Object obj, CallbackDispatcher4 callbackDispatcher4, EntryAction entryAction) {
        // The flag starts false and is read after applyToSegment returns, so the result is true
        // only if the operation set it during that call.
        AtomicBoolean atomicBoolean = new AtomicBoolean();
        applyToSegment(obj, new FlaggingOperation(this, callbackDispatcher4, entryAction, atomicBoolean, 1));
        return atomicBoolean.get();
    }

    @Override
    public final long totalRemovedSlots() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += (long) ((StoreSegment) segment).removedSlots;
        }
        return j;
    }

    @Override
    public final long allocatedFootprint() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            StoreSegment storeSegment = (StoreSegment) segment;
            // Same calculation as occupiedFootprint, but with allocated storage bytes.
            j += storeSegment.capacity() * 16L + storeSegment.storage.allocatedBytes();
        }
        return j;
    }

    @Override
    public final long totalUsedSlots() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += (long) ((StoreSegment) segment).usedSlots;
        }
        return j;
    }

    @Override
    public final long entryCount() {
        long j = 0;
        for (MapSegment segment : this.segments) {
            j += (long) ((StoreSegment) segment).usedSlots;
        }
        return j;
    }
}
