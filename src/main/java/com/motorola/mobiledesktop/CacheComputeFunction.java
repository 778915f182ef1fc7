/*
 * Decides which cache entry should stay mapped to a key when a map remaps it. A missing or expired
 * entry is evicted if present and replaced by a freshly loaded value. A live entry is passed to
 * the cache for revalidation. Results come back through the shared atomics: computed turns true
 * whenever the loader runs, and result receives the old entry when revalidation yields nothing.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

public final class CacheComputeFunction implements BiFunction {
    public final MapCache cache;
    public final CacheStyle policy;
    public final AtomicBoolean computed;
    public final FunctionDispatcher2 loader;
    public final boolean touchOnHit;
    public final AtomicReference result;

    public CacheComputeFunction(MapCache mapCache, CacheStyle cacheStyle, AtomicBoolean atomicBoolean, FunctionDispatcher2 functionDispatcher2, boolean z, AtomicReference atomicReference) {
        this.cache = mapCache;
        this.policy = cacheStyle;
        this.computed = atomicBoolean;
        this.loader = functionDispatcher2;
        this.touchOnHit = z;
        this.result = atomicReference;
    }

    @Override 
    public final Object apply(Object obj, Object obj2) {
        MapCache mapCache = this.cache;
        ExpiringEntry expiringEntry = (ExpiringEntry) obj2;
        // One timestamp is taken and used for the expiry check, the store and the revalidation, so
        // they all agree on "now".
        long j = System.currentTimeMillis();
        CacheStyle cacheStyle = this.policy;
        ExpiringEntry expiringEntry2 = null;
        if (expiringEntry == null || expiringEntry.isExpired(j)) {
            if (expiringEntry != null) {
                mapCache.evict(obj, expiringEntry, cacheStyle);
            }
            this.computed.set(true);
            Object apply = this.loader.apply(obj);
            // A null load stores nothing, so apply returns null and no new entry is created.
            if (apply != null) {
                mapCache.checkValue(apply);
                expiringEntry2 = mapCache.store(obj, apply, j, cacheStyle);
            }
        } else {
            ExpiringEntry revalidate = mapCache.revalidate(obj, expiringEntry, j, cacheStyle);
            // A non-null revalidated entry replaces the old one, which is then touched or released
            // according to touchOnHit. A null result leaves the old entry in result for the
            // caller.
            if (revalidate != null) {
                if (this.touchOnHit) {
                    expiringEntry.touch();
                } else {
                    expiringEntry.release();
                }
            } else {
                this.result.set(expiringEntry);
            }
            expiringEntry2 = revalidate;
        }
        return expiringEntry2;
    }
}
