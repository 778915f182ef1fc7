/*
 * Holds a tagged pair of position trackers that can be reused from a shared pool instead of being
 * allocated anew.
 */
package com.motorola.mobiledesktop;

public final class PooledPair {

    public static final ChangeStore POOL = new ChangeStore(20);

    public int tag;
    public ItemPositionTracker first;
    public ItemPositionTracker second;

    public static PooledPair obtain() {
        final PooledPair mxPair = (PooledPair)POOL.acquire();
        return mxPair == null ? new PooledPair() : mxPair;
    }
}
