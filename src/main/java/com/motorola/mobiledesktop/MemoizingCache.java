package com.motorola.mobiledesktop;

import java.util.List;
import java.util.function.Function;

/**
 * compute and computeAndCache are the only members with behaviour here; neither reads from the
 * backing before calling block.
 */
public final class MemoizingCache implements ComputeCache {
    public final MapCache backing;

    public MemoizingCache(MapCache backing) {
        this.backing = backing;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void register(Dispatcher dispatcher) {
    }

    @Override
    public final void remove(Object tag) {
    }

    @Override
    public final List snapshot() {
        return null;
    }

    @Override
    public final Identifiable compute(Object obj, Function block) {
        // block must be a ComputeFunction, or this throws ClassCastException; the result is never
        // stored.
        return (Identifiable) ((ComputeFunction) block).apply(obj);
    }

    // Computes the value for the hash and stores it in the backing cache.
    @Override
    public final Identifiable computeAndCache(Integer hash, Function block) {
        // block runs before the value is handed to the backing store.
        Identifiable it = (Identifiable) block.apply(hash);
        this.backing.store(hash, it);
        return it;
    }
}
