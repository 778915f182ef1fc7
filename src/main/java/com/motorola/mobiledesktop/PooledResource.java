/*
 * Pooled wrapper that forwards element class, value and size to a delegate ElementSource. reset
 * releases the delegate and returns the wrapper to one shared static pool. While locked is true,
 * reset only records a pending release, which unlock carries out later. Both state-changing
 * methods call recycleGuard.check() first and are synchronized, so the two flags change together.
 */
package com.motorola.mobiledesktop;

public final class PooledResource implements ElementSource, Provider3 {
    /**
     * A single pool shared by all instances; every released wrapper goes back here.
     */
    public static final SharedResourceHolder POOL = new SharedResourceHolder(new SynchronizedPool(20), new UtilityHub(11), new MultiPurposeHandler(23));
    public ElementSource mDelegate;
    public boolean locked;
    public boolean pendingRelease;
    public final DataReader recycleGuard = new DataReader();

    @Override
    public final Class getElementClass() {
        return this.mDelegate.getElementClass();
    }

    // While locked, releasing is deferred until unlock().
    @Override
    public final synchronized void reset() {
        this.recycleGuard.check();
        this.pendingRelease = true;
        if (!this.locked) {
            this.mDelegate.reset();
            // After release the delegate is null, so get, getSize and getElementClass throw
            // NullPointerException until a new delegate is set.
            this.mDelegate = null;
            POOL.release(this);
        }
    }

    public final synchronized void unlock() {
        this.recycleGuard.check();
        if (this.locked) {
            this.locked = false;
            if (this.pendingRelease) {
                // reset runs while this thread already holds the monitor, which Java's reentrant
                // locks allow. With locked now false, it releases at once.
                reset();
            }
        } else {
            // unlock on a wrapper that is not locked throws.
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public final DataReader getReader() {
        return this.recycleGuard;
    }

    @Override
    public final Object get() {
        return this.mDelegate.get();
    }

    @Override
    public final int getSize() {
        return this.mDelegate.getSize();
    }
}
