/*
 * A cache front that keeps data in a StoreTier paired with a MapCache, and passes each lookup,
 * compute and invalidation to the store wrapped in a TierFunction. When the store throws a
 * StacklessRuntimeException, the checked CacheAccessException it carries is rethrown to the
 * caller.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class ProxyWrapper implements ComputeCache {
    public static final Logger3 LOG = Loggers.forClass(ProxyWrapper.class);
    /**
     * Volatile so a listener set on one thread is seen by other threads calling into the cache.
     */
    public volatile ActionAdapter p_adapter;
    public final MapCache p_cache;
    public final StoreTier p_store;

    public ProxyWrapper(StoreTier storeTier, MapCache mapCache) {
        this.p_cache = mapCache;
        this.p_store = storeTier;
        // Registered at construction, before any other call, with both this wrapper and the map
        // cache.
        storeTier.setListener(new InvalidationHandler(this, mapCache, 7));
    }

    @Override // com.motorola.mobiledesktop.ComputeCache
    public void clear() throws CacheAccessException {
        MapCache mapCache = this.p_cache;
        try {
            this.p_store.invalidateAllWith(new InvalidationAction(this, 6));
        } finally {
            // Runs in finally so the map cache is emptied even when invalidating the store throws.
            mapCache.clear();
        }
    }

    @Override // com.motorola.mobiledesktop.ComputeCache
    public List getItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.p_store.getItems());
        // Adds nothing, so the result holds only the store's items, in a new list the caller may
        // change.
        arrayList.addAll(Collections.emptyList());
        return arrayList;
    }

    @Override // com.motorola.mobiledesktop.ComputeCache
    public CacheValue getOrCompute(Object obj, Function function) throws CacheAccessException {
        try {
            return this.p_store.getOrCompute(obj, new TierFunction(this, (ValueFunction) function, 3));
        } catch (StacklessRuntimeException e) {
            // The cast assumes the wrapped cause is a CacheAccessException.
            throw (CacheAccessException) e.getCause();
        }
    }

    @Override // com.motorola.mobiledesktop.ComputeCache
    public void setListener(Dispatcher dispatcher) {
        this.p_adapter = (ActionAdapter) dispatcher;
        MapCache mapCache = this.p_cache;
        // The map cache and its notifier share the same dispatcher as the adapter field.
        mapCache.listener = dispatcher;
        mapCache.notifier.listener = dispatcher;
    }

    @Override // com.motorola.mobiledesktop.ComputeCache
    public void invalidate(Object obj) throws CacheAccessException {
        try {
            this.p_store.invalidateKey(obj, new TierFunction(this, obj, 1));
        } catch (StacklessRuntimeException e) {
            throw (CacheAccessException) e.getCause();
        }
    }

    @Override // com.motorola.mobiledesktop.ComputeCache
    public CacheValue computeForHash(Integer num, Function function) throws CacheAccessException {
        try {
            return this.p_store.computeForHash(num, new TierFunction(this, function, 2));
        } catch (StacklessRuntimeException e) {
            throw (CacheAccessException) e.getCause();
        }
    }
}
