/*
 * Computes a cache entry for a key from its current entry. It calls a loader with the live value
 * and turns the answer into a new, replaced, refreshed or dropped entry through MapCache. Expired
 * entries are reported to MapCache and then treated as absent. The constructor chosen picks the
 * variant: kind 0 records a live entry in resultRef up front and replaces on every non-null load,
 * while kind 1 refreshes instead of replacing when the loaded value equals the old one. Results
 * beyond the return value go back to the caller through the shared AtomicBoolean and
 * AtomicReference objects.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

public final class CachedLoadFunction implements BiFunction {
    /**
     * 0 or 1, fixed by the constructor that ran; apply branches on it.
     */
    public final int kind;
    public final MapCache cache;
    public final DrawableEventSink eventSink;
    /**
     * Receives the live entry (in kind 0 whenever one exists, in kind 1 when refreshEntry returns
     * null) or, in kind 1, a fresh entry when replaceEntry returns null.
     */
    public final AtomicReference resultRef;
    public final BiFunction loader;
    /**
     * Set to true when a null load drops a live entry, and on every non-null load except kind 1's
     * unchanged-value path.
     */
    public final AtomicBoolean updated;
    /**
     * Handed to replaceEntry and newEntry; kind 0 casts it to Integer.
     */
    public final Object tag;
    /**
     * In kind 0, an AtomicReference that receives a fresh entry when replaceEntry returns null.
     */
    public final Object extra;

    public CachedLoadFunction(MapCache mapCache, DrawableEventSink drawableEventSink, AtomicReference resultRef, BiFunction loader, AtomicBoolean updated, Integer tag, AtomicReference extra) {
        this.kind = 0;
        this.cache = mapCache;
        this.eventSink = drawableEventSink;
        this.resultRef = resultRef;
        this.loader = loader;
        this.updated = updated;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Object extra = this.extra;
        AtomicReference resultRef = this.resultRef;
        AtomicBoolean updated = this.updated;
        BiFunction loader = this.loader;
        KeyedValueBase result = null;
        switch (this.kind) {
            case 0: {
                KeyedValueBase current = (KeyedValueBase) obj2;
                MapCache mapCache = this.cache;
                long currentTimeMillis = System.currentTimeMillis();
                DrawableEventSink drawableEventSink = this.eventSink;
                Object oldValue;
                // An entry is live only if it is present and not expired at the time taken above,
                // and that one timestamp is reused for any new entry.
                if (current != null && !current.isExpired(currentTimeMillis)) {
                    oldValue = current.get();
                    resultRef.set(current);
                } else {
                    // Expired entries are reported before being discarded, so the loader sees null
                    // instead of a stale value.
                    if (current != null) {
                        mapCache.notifyExpired(obj, current, drawableEventSink);
                    }
                    current = null;
                    oldValue = null;
                }
                Object newValue = loader.apply(obj, oldValue);
                // A null load yields a null result; if a live entry existed, it is passed to
                // onCallback and updated is set.
                if (newValue == null) {
                    if (current != null) {
                        updated.set(true);
                        drawableEventSink.onCallback(obj, current);
                    }
                } else {
                    // Validation runs before updated is set and before any entry is built.
                    mapCache.validateValue(newValue);
                    updated.set(true);
                    Integer num = (Integer) this.tag;
                    if (current != null) {
                        result = mapCache.replaceEntry(num, newValue, current, currentTimeMillis, drawableEventSink);
                        // A null from replaceEntry makes this build an entry with both timestamps
                        // at now, which goes to extra instead of being returned.
                        if (result == null) {
                            TimestampedEntry entry = new TimestampedEntry(current.key, newValue, currentTimeMillis, currentTimeMillis);
                            ((AtomicReference) extra).set(entry);
                        }
                    } else {
                        result = mapCache.newEntry(num, newValue, currentTimeMillis, drawableEventSink);
                    }
                }
                return result;
            }
            default: {
                KeyedValueBase current = (KeyedValueBase) obj2;
                MapCache mapCache = this.cache;
                long currentTimeMillis = System.currentTimeMillis();
                DrawableEventSink drawableEventSink = this.eventSink;
                Object oldValue;
                if (current != null && !current.isExpired(currentTimeMillis)) {
                    oldValue = current.get();
                } else {
                    if (current != null) {
                        mapCache.notifyExpired(obj, current, drawableEventSink);
                    }
                    current = null;
                    oldValue = null;
                }
                Object newValue = loader.apply(obj, oldValue);
                if (newValue == null) {
                    if (current != null) {
                        updated.set(true);
                        drawableEventSink.onCallback(obj, current);
                    }
                } else {
                    // Compares by identity or equals; since newValue is non-null here, a match
                    // implies a live entry existed. Old "a" and new "a" keep the entry and only
                    // refresh it, leaving updated untouched.
                    if (oldValue == newValue || (oldValue != null && oldValue.equals(newValue))) {
                        Logger logger2 = MapWrapper.LOGGER;
                        if (!Boolean.FALSE) {
                            if (current != null) {
                                // refreshEntry receives the key rather than the tag.
                                result = mapCache.refreshEntry(obj, current, currentTimeMillis, drawableEventSink);
                                if (result == null) {
                                    resultRef.set(current);
                                    return result;
                                }
                            }
                            return result;
                        }
                    }
                    mapCache.validateValue(newValue);
                    updated.set(true);
                    Object tag = this.tag;
                    if (current != null) {
                        result = mapCache.replaceEntry(tag, newValue, current, currentTimeMillis, drawableEventSink);
                        if (result == null) {
                            resultRef.set(new TimestampedEntry(current.key, newValue, currentTimeMillis, currentTimeMillis));
                        }
                    } else {
                        result = mapCache.newEntry(tag, newValue, currentTimeMillis, drawableEventSink);
                    }
                }
                return result;
            }
        }
    }

    /**
     * Kind 1; the argument order differs from the kind 0 constructor.
     */
    public CachedLoadFunction(MapCache mapCache, DrawableEventSink drawableEventSink, BiFunction loader, AtomicBoolean updated, ValueSupplierFunction valueSupplierFunction, AtomicReference resultRef, Object tag) {
        this.kind = 1;
        this.cache = mapCache;
        this.eventSink = drawableEventSink;
        this.loader = loader;
        this.updated = updated;
        this.extra = valueSupplierFunction;
        this.resultRef = resultRef;
        this.tag = tag;
    }
}
