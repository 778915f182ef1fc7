/*
 * Works as a BiFunction over (key, current entry) that updates one key in a SizedStore whose total
 * size is tracked. The constructor used picks the mode. Mode 0 keeps a live entry and loads a
 * value only when the entry is absent or expired. Mode 1 always recomputes a value from the old
 * one. Both modes report what happened through the two AtomicReference fields and collect every
 * size change into one updateSize call before returning the resulting entry.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

public final class ComputeCacheFunction implements BiFunction {
    public final int mode;
    public final SizedStore cache;
    public final long expiryTime;
    /**
     * A FunctionDispatcher2 mapping key to value in mode 0, or a BiFunction mapping (key, old
     * value) to a new value in mode 1; apply casts it by mode.
     */
    public final Object loader;
    /**
     * Mode 0 stores a LookupOutcome here, HIT or PUT; mode 1 stores the live previous entry.
     */
    public final AtomicReference oldEntryRef;
    /**
     * Mode 0 stores the entry that was hit here; mode 1 stores a CacheStatus, PUT or REMOVED.
     */
    public final AtomicReference resultRef;
    public final DrawableEventSink stats;
    public final Integer weight;

    public ComputeCacheFunction(SizedStore cache, long expiryTime, DrawableEventSink stats, FunctionDispatcher2 loader, Integer weight, AtomicReference oldEntryRef, AtomicReference resultRef) {
        this.mode = 0;
        this.cache = cache;
        this.expiryTime = expiryTime;
        this.stats = stats;
        this.loader = loader;
        this.weight = weight;
        this.oldEntryRef = oldEntryRef;
        this.resultRef = resultRef;
    }

    public ComputeCacheFunction(SizedStore cache, long expiryTime, DrawableEventSink stats, AtomicReference oldEntryRef, BiFunction loader, AtomicReference resultRef, Integer weight) {
        this.mode = 1;
        this.cache = cache;
        this.expiryTime = expiryTime;
        this.stats = stats;
        this.oldEntryRef = oldEntryRef;
        this.loader = loader;
        this.resultRef = resultRef;
        this.weight = weight;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        int i = this.mode;
        SizedStoreEntry sizedStoreEntry = (SizedStoreEntry) obj2;
        SizedStore sizedStore = this.cache;
        // Throws NullPointerException before any work is done if the cache is null.
        sizedStore.getClass();
        switch (i) {
            case 0: {
                Integer weight = this.weight;
                AtomicReference statusRef = this.oldEntryRef;
                long time = this.expiryTime;
                DrawableEventSink stats = this.stats;
                long size = 0L;
                SizedStoreEntry result;
                if (sizedStoreEntry != null && !sizedStoreEntry.isExpired(time)) {
                    this.resultRef.set(sizedStoreEntry);
                    statusRef.set(LookupOutcome.HIT);
                    // The hit policy may return null instead of an entry; in that case the entry's
                    // size is subtracted.
                    result = sizedStore.hitPolicy.onHit(weight, sizedStoreEntry, time, stats);
                    if (result == null) {
                        size = 0L - sizedStoreEntry.getSize();
                    }
                } else {
                    // An expired entry is removed and its size subtracted before loading. If an
                    // expired entry of size 30 is replaced by a new one of size 50, updateSize
                    // receives +20.
                    if (sizedStoreEntry != null) {
                        size = 0L - sizedStoreEntry.getSize();
                        sizedStore.removeExpired(obj, sizedStoreEntry, stats);
                    }
                    Object value = ((FunctionDispatcher2) this.loader).apply(obj);
                    // When the loader returns null, the result is null and no PUT is recorded. Any
                    // expired entry still counts its negative size.
                    if (value == null) {
                        result = null;
                    } else {
                        sizedStore.validateValue(value);
                        result = sizedStore.newEntry(weight, value, time, stats);
                        // newEntry can return null; then PUT is not set and no size is added.
                        if (result != null) {
                            statusRef.set(LookupOutcome.PUT);
                            size = result.entrySize + size;
                        }
                    }
                }
                sizedStore.updateSize(size);
                return result;
            }
            default: {
                long time = this.expiryTime;
                DrawableEventSink stats = this.stats;
                SizedStoreEntry result = null;
                long size = 0L;
                // An expired entry is removed and treated as absent. Setting it to null keeps its
                // value from reaching the loader and keeps its size from being subtracted a second
                // time below.
                if (sizedStoreEntry != null && sizedStoreEntry.isExpired(time)) {
                    sizedStore.removeExpired(obj, sizedStoreEntry, stats);
                    size = 0L - sizedStoreEntry.getSize();
                    sizedStoreEntry = null;
                }
                Object oldValue = sizedStoreEntry == null ? null : sizedStoreEntry.get();
                if (sizedStoreEntry != null) {
                    // Only a live previous entry is published; an absent or expired one leaves
                    // oldEntryRef unchanged.
                    this.oldEntryRef.set(sizedStoreEntry);
                }
                Object newValue = ((BiFunction) this.loader).apply(obj, oldValue);
                AtomicReference atomicReference2 = this.resultRef;
                if (newValue != null) {
                    sizedStore.validateValue(newValue);
                    CacheStatus put = CacheStatus.PUT;
                    Integer weight = this.weight;
                    // Replacing sets PUT even when replaceEntry returns null. Replacing a live
                    // entry of size 30 with one of size 50 gives +20; if the result is null, the
                    // delta is -30.
                    if (sizedStoreEntry != null) {
                        atomicReference2.set(put);
                        result = sizedStore.replaceEntry(weight, sizedStoreEntry, newValue, time, stats);
                        size -= sizedStoreEntry.getSize();
                        if (result != null) {
                            size += result.entrySize;
                        }
                    } else {
                        result = sizedStore.newEntry(weight, newValue, time, stats);
                        if (result != null) {
                            atomicReference2.set(put);
                            size += result.entrySize;
                        }
                    }
                } else if (oldValue != null) {
                    stats.onRemoved(obj, sizedStoreEntry);
                    atomicReference2.set(CacheStatus.REMOVED);
                    size -= sizedStoreEntry.getSize();
                }
                sizedStore.updateSize(size);
                return result;
            }
        }
    }
}
