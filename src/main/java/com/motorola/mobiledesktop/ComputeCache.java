package com.motorola.mobiledesktop;

import java.util.List;
import java.util.function.Function;

/**
 * A cache in front of a CacheBackend: values are computed by a function for a key and may be kept.
 * MemoizingCache is the pass-through one; ReloadingCacheMap reads through whichever cache it holds.
 */
public interface ComputeCache {
    void clear();

    void register(Dispatcher dispatcher);

    void remove(Object tag);

    List snapshot();

    Identifiable compute(Object obj, Function block);

    Identifiable computeAndCache(Integer hash, Function block);
}
