/*
 * Cache store on top of MapCache under the name "OffHeap". The constructor wraps the config's
 * loader, or a default loader when none is set, in an EvictionAdvisorGuard and records a size
 * limit. It lists no entries.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.List;

public final class OffHeapStore extends MapCache {
    public static final int VERSION = 0;
    /**
     * Volatile, so an assignment made on one thread is seen by callers of getCacheValue on others;
     * null until assigned.
     */
    public volatile StripedStatsCache cacheDelegate;
    public final EvictionAdvisorGuard storeDelegate;
    public final long sizeLimit;

    public OffHeapStore(WindowListenerRegistry configBuilder, TransferCallback storeConfig, long sizeLimit, StoreConfig supplierFactory) {
        super(configBuilder, storeConfig, supplierFactory);
        CacheLoader cacheLoader = (CacheLoader) configBuilder.loader;
        this.storeDelegate = cacheLoader != null ? new EvictionAdvisorGuard(cacheLoader) : new EvictionAdvisorGuard(ByteArrayUtils.DEFAULT_LOADER);
        this.sizeLimit = sizeLimit;
    }

    @Override
    public final List getEntries() {
        return Collections.emptyList();
    }

    @Override
    public final String getStoreName() {
        return "OffHeap";
    }

    @Override
    public final CacheValue getCacheValue() {
        return this.cacheDelegate;
    }

    @Override
    public final EvictionAdvisorGuard getStoreDelegate() {
        return this.storeDelegate;
    }
}
