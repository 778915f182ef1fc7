/*
 * Each kind is one compute step on either a SizedStore or a MapCache, with the captured fields
 * holding the key, an input or an output holder. apply gets the current entry as o2 and forwards o
 * only in kinds 1, 2 and 5; elsewhere the key comes from a field. Many kinds return null and
 * report through a captured AtomicReference or AtomicBoolean, so callers read those holders after
 * the call.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.function.Function;

// Compute callbacks for the caches; "kind" picks which one runs.
public final class CallbackDispatcher4 implements BiFunction {
    public final int kind;
    public final MutableMultiMap target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The second parameter is stored in secondArg and the AtomicReference in firstArg, the reverse
     * of their names.
     */
    public CallbackDispatcher4(final StatisticTracker target, final Object firstArg, final AtomicReference secondArg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.secondArg = firstArg;
        this.firstArg = secondArg;
    }

    /**
     * Names cross here as well: the parameter named secondArg fills firstArg, so position, not
     * name, decides the field.
     */
    public CallbackDispatcher4(final MutableMultiMap target, final Object secondArg, final Object firstArg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = secondArg;
        this.secondArg = firstArg;
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        CacheEntry result = null;
        switch (this.kind) {
            default: {
                // Removal: a PendingSizedEntry is neither reported nor marked REMOVED, yet its
                // size is still subtracted. o2 must be non-null because getSize is called on it in
                // every case.
                SizedStoreEntry entry = (SizedStoreEntry) o2;
                SizedStore store = (SizedStore) this.target;
                if (!(entry instanceof PendingSizedEntry)) {
                    Object key = this.secondArg;
                    EntryConsumer listener = store.listener;
                    if (listener != null) {
                        listener.accept(key, entry);
                    }
                    RemovalState state = RemovalState.REMOVED;
                    ((AtomicReference) this.firstArg).set(state);
                }
                store.adjustSize(-entry.getSize());
                return null;
            }
            case 7: {
                // Insertion: the listener sees the Integer key from firstArg, the entry is
                // published through secondArg, and its size is added to the store.
                SizedStoreEntry entry = (SizedStoreEntry) o2;
                SizedStore store = (SizedStore) this.target;
                Integer key = (Integer) this.firstArg;
                EntryConsumer listener = store.listener;
                if (listener != null) {
                    listener.accept(key, entry);
                }
                ((AtomicReference) this.secondArg).set(entry);
                store.adjustSize(entry.getSize());
                return null;
            }
            case 6: {
                SizedStoreEntry entry = (SizedStoreEntry) o2;
                SizedStore store = (SizedStore) this.target;
                long size;
                // Worked case: a PendingSizedEntry of size 40 reaches the Function as null and
                // leaves firstArg untouched, yet the store still shrinks by 40. An absent entry
                // gives null and a change of 0.
                if (entry != null) {
                    size = entry.getSize();
                    if (!(entry instanceof PendingSizedEntry)) {
                        SizedRemovalState state = SizedRemovalState.REMOVED;
                        ((AtomicReference) this.firstArg).set(state);
                    } else {
                        entry = null;
                    }
                } else {
                    size = 0L;
                    entry = null;
                }
                ((Function) this.secondArg).apply(entry);
                store.adjustSize(-size);
                return null;
            }
            case 5: {
                ((KeyValueFunction) this.target).getClass();
                // Returns the captured BiFunction's value unchanged. The getClass calls throw
                // NullPointerException if target or secondArg is null.
                Object value = ((BiFunction) this.firstArg).apply(o, o2);
                ((KeyValueConsumer) this.secondArg).getClass();
                KeyValueSettings settings = KeyValueFunction.defaultSettings;
                if (Boolean.FALSE) {
                    try {
                        if (value != null) {
                            throw null;
                        }
                        throw null;
                    } catch (Exception e) {
                        throw new ComputeException(new ErrorInfo(e, 1));
                    }
                }
                return value;
            }
            case 4: {
                CacheEntry existing = (CacheEntry) o2;
                MapCache cache = (MapCache) this.target;
                if (existing != null) {
                    // Only valid for an absent key; an existing entry is an invariant breach.
                    throw new AssertionError();
                }
                CacheItem item = ((DrawableEventSink) this.firstArg).item;
                if (item != null) {
                    // An item that is already expired when read becomes no entry. The listener is
                    // told instead, between the stats start and end calls, and null is returned.
                    if (item.isExpired(System.currentTimeMillis())) {
                        Object key = this.secondArg;
                        cache.stats.recordStart();
                        cache.listener.accept(key, item);
                        cache.stats.recordEnd(OperationResult.SUCCESS);
                    } else {
                        if (item instanceof VersionedCacheItem) {
                            VersionedCacheItem versioned = (VersionedCacheItem) item;
                            // A versioned item keeps its version only if it has one. Otherwise a
                            // SimpleCacheEntry copies the id, the value and the three timestamps.
                            if (versioned.hasVersion()) {
                                return new VersionedCacheEntry(item.getId(), item.get(), versioned.getVersion(), item.getCreatedTime(), item.getAccessTime(), item.getExpiryTime());
                            }
                        }
                        result = new SimpleCacheEntry(item.getId(), item.get(), item.getCreatedTime(), item.getAccessTime(), item.getExpiryTime());
                    }
                }
                return result;
            }
            case 3: {
                CacheEntry entry = (CacheEntry) o2;
                MapCache cache = (MapCache) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                // Lookup: a live entry is marked accessed and placed in firstArg, and an expired
                // one goes to the listener. Null is returned for live, expired and absent entries
                // alike.
                if (entry != null && !entry.isExpired(currentTimeMillis)) {
                    entry.markAccessed();
                    ((AtomicReference) this.firstArg).set(entry);
                } else if (entry != null) {
                    Object key = this.secondArg;
                    cache.stats.recordStart();
                    cache.listener.accept(key, entry);
                    cache.stats.recordEnd(OperationResult.SUCCESS);
                }
                return null;
            }
            case 2: {
                CacheEntry entry = (CacheEntry) o2;
                MapCache cache = (MapCache) this.target;
                CacheItem item = (CacheItem) this.firstArg;
                // Replacement needs matching ids. An expired item expires the current entry and
                // yields null, while a live one is copied in and marked modified. Differing ids
                // return the entry untouched, and o2 must be non-null.
                if (entry.id == item.getId()) {
                    if (item.isExpired(System.currentTimeMillis())) {
                        cache.expire(o, entry, (CacheContext) this.secondArg);
                        return result;
                    }
                    entry.copyFrom(item);
                    entry.markModified();
                }
                result = entry;
                return result;
            }
            case 1: {
                CacheEntry entry = (CacheEntry) o2;
                MapCache cache = (MapCache) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                boolean expired = entry.isExpired(currentTimeMillis);
                CacheContext context = (CacheContext) this.firstArg;
                // Refresh: an expired entry is expired through the cache and null is returned.
                // Otherwise recompute runs, and when it yields null the old entry is placed in
                // secondArg.
                if (expired) {
                    cache.expire(o, entry, context);
                } else {
                    entry.markRefreshing();
                    result = cache.recompute(o, entry, currentTimeMillis, context);
                    if (result == null) {
                        ((AtomicReference) this.secondArg).set(entry);
                    }
                }
                return result;
            }
            case 0: {
                AtomicBoolean flag = (AtomicBoolean) this.firstArg;
                Object key = this.secondArg;
                CacheEntry entry = (CacheEntry) o2;
                MapCache cache = (MapCache) this.target;
                // The flag is set before the listener runs, so it reads true even when the
                // listener is null or throws.
                flag.set(true);
                EntryConsumer listener = cache.listener;
                if (listener != null) {
                    listener.accept(key, entry);
                }
                return null;
            }
        }
    }
}
