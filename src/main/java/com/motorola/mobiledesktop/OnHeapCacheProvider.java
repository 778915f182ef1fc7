/*
 * Heap-tier store provider for a cache. createStore builds a CacheStore from a key copier and a
 * value copier taken from the CopierRegistry, plus a sizing strategy chosen from the heap pool's
 * unit, and records both copiers in storeCopiers. That map is the registry of managed stores that
 * checkManaged and releaseStore consult. The two public create methods also record a pair of named
 * listeners per store in storeResources. releaseStore removes both entries and hands copiers back
 * to the registry. stop clears the registry and drops the service locator, which createStore
 * needs, so stores can only be created before stop.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class OnHeapCacheProvider extends BaseCacheProvider implements ComputeCacheProvider, StoreProvider {
    public final StoreMap storeCopiers = new StoreMap();
    public final StoreMap storeResources = new StoreMap();

    @Override
    public final ComputeCache createComputeCache(DisplayEventDispatcher displayEventDispatcher, ClassCheckable... classCheckableArr) {
        // Compute caches get GattCallbackRegistration(13, 0) as their transfer callback, whereas
        // multimap stores get a ValueCopier built from the dispatcher's concurrency.
        CacheStore createStore = createStore(displayEventDispatcher, new GattCallbackRegistration(13, (char) 0), classCheckableArr);
        // Two listeners, named "get" and "eviction", bound to the get-or-compute event map and the
        // eviction event map.
        ExtendedListener[] extendedListenerArr = new ExtendedListener[]{newListener(createStore, "get", CacheEventMaps.GET_OR_COMPUTE_IF_ABSENT, "getOrComputeIfAbsent"), newListener(createStore, "eviction", CacheEventMaps.EVICTION, "eviction")};
        this.storeResources.put(createStore, extendedListenerArr);
        return createStore;
    }

    @Override
    public final int priority(Set set, List list) {
        // Priority is 1 only when the requested tiers are exactly the heap tier on its own; any
        // other set, heap together with another tier included, gives 0. The list is not consulted.
        return set.equals(Collections.singleton(CacheTier.HEAP)) ? 1 : 0;
    }

    @Override
    public final MutableMultiMap createMultiMapStore(DisplayEventDispatcher displayEventDispatcher, ClassCheckable[] classCheckableArr) {
        CacheStore createStore = createStore(displayEventDispatcher, new ValueCopier(displayEventDispatcher.dispatcherConcurrency), classCheckableArr);
        ExtendedListener[] extendedListenerArr = new ExtendedListener[]{newListener(createStore, "get", CacheEventMaps.GET, "get"), newListener(createStore, "eviction", CacheEventMaps.EVICTION, "eviction")};
        this.storeResources.put(createStore, extendedListenerArr);
        return createStore;
    }

    @Override
    public final void releaseComputeCache(ComputeCache computeCache) {
        // A cache this provider did not create throws IllegalArgumentException here, before
        // anything is cleared.
        checkManaged(computeCache);
        try {
            computeCache.clear();
        } catch (WrappedException2 e10) {
            CacheStore.LOG.warn("Invalidation failure while releasing caching tier", e10);
        }
        releaseStore((MutableMultiMap) computeCache);
    }

    @Override
    public final void invalidateComputeCache(ComputeCache computeCache) {
        checkManaged(computeCache);
    }

    @Override
    public final void clearCopiers(MutableMultiMap mutableMultiMap) {
        checkManaged(mutableMultiMap);
        Iterator it = ((List) this.storeCopiers.get(mutableMultiMap)).iterator();
        while (it.hasNext()) {
            ValueTransform valueTransform = (ValueTransform) it.next();
            if (valueTransform instanceof BaseSegment) {
                ((BaseSegment) valueTransform).getClass();
            }
        }
    }

    @Override
    public final void releaseStore(MutableMultiMap mutableMultiMap) {
        // Removing from storeCopiers also serves as the managed check: a null list means the store
        // is unknown, which leads to the IllegalArgumentException at the end.
        List list = (List) this.storeCopiers.remove(mutableMultiMap);
        if (list != null) {
            CacheStore cacheStore = (CacheStore) mutableMultiMap;
            // The store's counters are swapped for a fresh map from its supplier before the sink
            // is notified.
            cacheStore.counters = (CounterMap) cacheStore.counterSupplier.get();
            getOptionalSink().ifPresent(new ActionDispatcher(cacheStore, 26));
            this.storeResources.remove(cacheStore);
            CopierRegistry copierRegistry = (CopierRegistry) this.serviceLocator.getService(CopierRegistry.class);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ValueTransform valueTransform = (ValueTransform) it.next();
                try {
                    InstanceProvider instanceProvider = (CopierRegistryImpl) copierRegistry;
                    instanceProvider.getClass();
                    // Copiers that are BaseSegment instances are kept back from the registry. Any
                    // failure while releasing the others ends the loop with IllegalStateException,
                    // so the copiers after it are not released.
                    if (!(valueTransform instanceof BaseSegment)) {
                        instanceProvider.release(valueTransform);
                    }
                } catch (Exception e10) {
                    throw new IllegalStateException("Exception while releasing Copier instance.", e10);
                }
            }
            return;
        }
        throw new IllegalArgumentException("Given store is not managed by this provider : " + mutableMultiMap);
    }

    @Override
    public final CacheTier getTier() {
        return CacheTier.HEAP;
    }

    public final void checkManaged(ItemsProvider itemsProvider) {
        if (!this.storeCopiers.containsKey(itemsProvider)) {
            throw new IllegalArgumentException("Given store is not managed by this provider : " + itemsProvider);
        }
    }

    public final CacheStore createStore(DisplayEventDispatcher displayEventDispatcher, TransferCallback transferCallback, ClassCheckable... classCheckableArr) {
        ((Controller) this.serviceLocator.getService(Controller.class)).getClass();
        // Slot 0 holds the key copier (created with 1) and slot 1 the value copier (created with
        // 2); this list is what releaseStore later hands back.
        ValueTransform[] valueTransformArr = new ValueTransform[2];
        CopierRegistry copierRegistry = (CopierRegistry) this.serviceLocator.getService(CopierRegistry.class);
        Class keyType = (Class) displayEventDispatcher.keyType;
        CopierRegistryImpl copierRegistryImpl = (CopierRegistryImpl) copierRegistry;
        ValueTransform valueTransform = valueTransformArr[0] = copierRegistryImpl.createCopier(1, keyType, classCheckableArr);
        ValueTransform valueTransform2 = valueTransformArr[1] = copierRegistryImpl.createCopier(2, (Class) displayEventDispatcher.valueType, classCheckableArr);
        List asList = Arrays.asList(valueTransformArr);
        ExecutionPolicy executionPolicy = (ExecutionPolicy) this.serviceLocator.getService(ExecutionPolicy.class);
        Enum unit = ((AppHelper) displayEventDispatcher.pools).lookupPool(org.ehcache.config.ResourceType.Core.HEAP).unit;
        ((NoOpListener2) executionPolicy).getClass();
        SizingStrategy sizingStrategy;
        // Pools measured in any unit other than MemoryUnit are sized by entry count; memory units
        // get byte-based sizing.
        if (!(unit instanceof org.ehcache.config.units.MemoryUnit)) {
            sizingStrategy = new CountSizingStrategy();
        } else {
            if (ConfigLookup.findSingle(ByteSizingConfig.class, Arrays.asList(classCheckableArr)) != null) {
                throw new ClassCastException();
            }
            sizingStrategy = new ByteSizingStrategy();
        }
        CacheStore cacheStore = new CacheStore(displayEventDispatcher, valueTransform, valueTransform2, sizingStrategy, transferCallback, (TimeSource) this.serviceLocator.getService(TimeSource.class));
        // Putting the copier list here is what makes the store count as managed for checkManaged
        // and releaseStore.
        this.storeCopiers.put(cacheStore, asList);
        return cacheStore;
    }

    @Override
    public final void stop() {
        try {
            // The finally block drops the service locator even if clearing the registry throws.
            this.storeCopiers.clear();
        } finally {
            this.serviceLocator = null;
        }
    }
}
