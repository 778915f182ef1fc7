package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The authoritative tier of the Ehcache copy (Ehcache's AuthoritativeTier role): the store that
 * ReloadingCacheMap (the TieredStore copy) writes through and faults from, that MemoizingCache
 * (its NoopCachingTier) flushes into and that ActionAdapter kind 7 (the caching tier's invalidation
 * listener) flushes into. Every mapping is held here; values are Identifiable holders whose id
 * tells one write from the next. Only the members those classes call are written.
 */
public class MapCache {
    // The store's logger (Ehcache's AbstractOffHeapStore LOG); EvictionAdvisorGuard reports a failing advisor here.
    public static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(MapCache.class);
    // key -> Identifiable holder
    public final ConcurrentHashMap map = new ConcurrentHashMap();
    // Keys a caching tier currently holds (faulted in); a flush or a write releases them.
    public final Set faulted = ConcurrentHashMap.newKeySet();
    // The invalidation valve ReloadingCacheMap installs (ObjectHolder kind 20).
    public ThrowingAction listener;
    // The store event source ReloadingCacheMap.snapshot hands out.
    public TransferCallback transferCallback;

    /**
     * Flush: the caching tier hands back a holder it got from here. It replaces the present one
     * only when both carry the same id (a newer write wins); the key is no longer faulted.
     */
    public void store(Object key, Identifiable value) {
        this.map.computeIfPresent(key, (k, present) -> ((Identifiable) present).getId() == value.getId() ? value : present);
        this.faulted.remove(key);
    }

    // Reads the holder for the key and marks it as held by the caching tier.
    public Identifiable getAndFault(Object key) {
        Identifiable value = (Identifiable) this.map.get(key);
        if (value != null) {
            this.faulted.add(key);
        }
        return value;
    }

    // Installs the function's holder when the key is absent, then marks the key as faulted.
    public Identifiable computeIfAbsentAndFault(Object key, Function function) {
        Identifiable value = (Identifiable) this.map.computeIfAbsent(key, function);
        if (value != null) {
            this.faulted.add(key);
        }
        return value;
    }

    /**
     * Computes the new holder from the key and the present one (null when absent); a null result
     * removes the mapping. A result equal to the present holder keeps the present one unless
     * replaceEqual supplies TRUE. Returns the holder now mapped.
     */
    public Identifiable computeIfAbsentWith(Object key, BiFunction function, Supplier replaceEqual, Supplier invokeWriter) {
        Identifiable result = (Identifiable) this.map.compute(key, (k, present) -> {
            Object computed = function.apply(k, present);
            if (computed != null && computed.equals(present) && !Boolean.TRUE.equals(replaceEqual.get())) {
                return present;
            }
            return computed;
        });
        this.faulted.remove(key);
        return result;
    }

    // Recomputes only a present mapping; a null result removes it.
    public Identifiable computeIfPresent(Integer key, BiFunction function) {
        Identifiable result = (Identifiable) this.map.computeIfPresent(key, function);
        this.faulted.remove(key);
        return result;
    }

    // Removes the mapping only when its holder's value equals value.
    public RemovalStatus remove(Object key, Object value) {
        Identifiable present = (Identifiable) this.map.get(key);
        if (present == null) {
            return RemovalStatus.KEY_MISSING;
        }
        if (!java.util.Objects.equals(present.get(), value) || !this.map.remove(key, present)) {
            return RemovalStatus.KEY_PRESENT;
        }
        this.faulted.remove(key);
        return RemovalStatus.REMOVED;
    }

    // How many of values equal the value held under the key (0 when the key is absent).
    public int countMatches(Integer key, ArrayList values) {
        Identifiable present = (Identifiable) this.map.get(key);
        if (present == null) {
            return 0;
        }
        Object value = present.get();
        int count = 0;
        for (Object candidate : values) {
            if (java.util.Objects.equals(value, candidate)) {
                count++;
            }
        }
        return count;
    }

    // A snapshot of the holders this tier keeps.
    public List getItems() {
        return new ArrayList(this.map.values());
    }

    // Iterator over the key -> holder entries (ChannelHandler kind 1 wraps it for the TieredStore iterator).
    public Iterator entryIterator() {
        return this.map.entrySet().iterator();
    }
}
