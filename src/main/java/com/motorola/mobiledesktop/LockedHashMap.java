/*
 * Extends SegmentedHashMap with a fair read-write lock, a removal callback and a per-entry flag
 * set on put. put marks an entry with bit 0x20000000 when valueChecker.matches the key and value.
 * isLive then treats marked entries as dead once valueChecker.failed is true. Removal runs under
 * the write lock and notifies changeListener only after it succeeds, and the lock accessors hand
 * the same lock to the superclass.
 */
package com.motorola.mobiledesktop;

import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockedHashMap extends SegmentedHashMap {
    public final EntryRemovalListener changeListener;
    public final ReentrantReadWriteLock lock;
    public final EvictionAdvisorGuard valueChecker;

    public LockedHashMap(MapStorage storage, CacheEntry2 cacheEntry2, int capacity, EvictionAdvisorGuard evictionAdvisorGuard, EntryRemovalListener removalListener) {
        super(storage, cacheEntry2, capacity);
        // The true argument makes the lock fair, so waiting threads acquire it roughly in arrival
        // order.
        ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock(true);
        this.lock = reentrantReadWriteLock;
        this.valueChecker = evictionAdvisorGuard;
        this.changeListener = removalListener;
    }

    @Override // com.motorola.mobiledesktop.SegmentedHashMap
    public final Set entries() {
        return new MapEntrySet(this, 1);
    }

    @Override // com.motorola.mobiledesktop.SegmentedHashMap
    public final boolean removeEntry(int index, boolean notify) {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // The entry is fetched before the superclass removes it, so its key and value are
            // still there to pass to the listener.
            KeyValueEntry2 entry = entryAt(index);
            boolean removed = super.removeEntry(index, notify);
            if (removed) {
                this.changeListener.onRemoved(entry.key, entry.value);
            }
            return removed;
        } finally {
            writeLock.unlock();
        }
    }

    @Override // com.motorola.mobiledesktop.SegmentedHashMap
    public final boolean isLive(int flags) {
        // Example: flags 1 are live, 0x20000001 are live until valueChecker.failed is true, and
        // 0x40000001 are never live.
        return (flags & 1) == 1 && (0x40000000 & flags) == 0 && ((flags & 0x20000000) == 0 || !this.valueChecker.failed);
    }

    @Override
    public final Object put(Object key, Object value) {
        boolean matches = this.valueChecker.matches(key, value);
        int flags = 0;
        if (matches) {
            // 536870912 equals 0x20000000, the bit that isLive checks against valueChecker.failed.
            flags = 536870912;
        }
        return putWithFlags(flags, key, value);
    }

    @Override
    public final Lock readLock() {
        return this.lock.readLock();
    }

    @Override
    public final Lock writeLock() {
        return this.lock.writeLock();
    }
}
