/*
 * Delegates storage, lookup, compute, replace, removal and random sampling of integer-keyed
 * SizedStoreEntry values to a ConcurrentMapImpl, and keeps a separate AtomicLong counter that
 * matters only when the store is byte sized. In byte-sized mode getCapacity and getSize report
 * that counter, and setCapacity adds to it. Otherwise getCapacity falls back to the map's own byte
 * total, setCapacity does nothing, and getSize throws.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

public final class ByteSizedCache implements CounterMap {
    /**
     * Starts at 0, and in this class it changes only through setCapacity, which adds deltas rather
     * than overwriting.
     */
    public final AtomicLong byteCount;
    public final boolean byteSized;
    public final ConcurrentMapImpl map;

    public ByteSizedCache(boolean byteSized) {
        this.map = new ConcurrentMapImpl();
        this.byteCount = new AtomicLong(0L);
        this.byteSized = byteSized;
    }

    @Override
    public final boolean removeEntry(Integer key, FaultValue faultValue) {
        return this.map.remove(key, faultValue);
    }

    @Override
    public final long getUsedBytes() {
        long totalBytes = this.map.totalBytes();
        // The map total is clamped so callers never see a negative size; for example, a total of
        // -5 is reported as 0.
        if (totalBytes < 0) {
            return 0L;
        }
        return totalBytes;
    }

    @Override
    public final Iterable keySet() {
        return this.map.keySet();
    }

    @Override
    public final Map.Entry sampleEntry(Random random, EvictionPolicy evictionPolicy, CacheLoader cacheLoader) {
        return this.map.sample(random, evictionPolicy, cacheLoader);
    }

    @Override
    public final boolean replace(Integer key, FaultValue faultValue, SizedStoreEntry entry) {
        // Note that the new entry is passed before the expected value here. The result is true
        // exactly when replaceValue returns a non-null result.
        return this.map.replaceValue(key, entry, faultValue) != null;
    }

    @Override
    public final SizedStoreEntry compute(Object obj, BiFunction biFunction) {
        return (SizedStoreEntry) this.map.compute(obj, biFunction);
    }

    @Override
    public final SizedStoreEntry computeIfPresent(Object obj, BiFunction biFunction) {
        return (SizedStoreEntry) this.map.computeIfPresent(obj, biFunction);
    }

    @Override
    public final SizedStoreEntry remove(Integer key, FaultValue faultValue) {
        return (SizedStoreEntry) this.map.removeValue(key, faultValue, true);
    }

    @Override
    public final long getCapacity() {
        if (this.byteSized) {
            return this.byteCount.get();
        }
        return getUsedBytes();
    }

    @Override
    public final void setCapacity(long capacity) {
        if (this.byteSized) {
            // The argument accumulates, so setCapacity(100) called twice leaves the counter at
            // 200. A store that is not byte sized ignores the call.
            this.byteCount.addAndGet(capacity);
        }
    }

    @Override
    public final long getSize() {
        if (this.byteSized) {
            return this.byteCount.get();
        }
        // A store that is not byte sized keeps no counter, so callers must check byteSized first
        // or use getCapacity instead.
        throw new IllegalStateException("This store is not byte sized");
    }

    @Override
    public final SizedStoreEntry get(Object obj) {
        return (SizedStoreEntry) this.map.get(obj);
    }

    @Override
    public final Iterator entryIterator() {
        // The cast requires the map's entrySet to be a ConcurrentEntrySet; any other set type
        // throws ClassCastException.
        return ((ConcurrentEntrySet) this.map.entrySet()).iterator();
    }
}
