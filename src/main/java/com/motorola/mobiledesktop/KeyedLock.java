/*
 * Hands out one ReentrantLock per name: every KeyedLock built with the same kind string shares the
 * lock stored under that name, and the first request for a name creates it. The lookup and insert
 * run under the lockCache monitor, so two threads cannot create separate locks for one name. When
 * createStore is set, a holder tagged with kind is made; otherwise store is null.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class KeyedLock {
    // Used as the monitor that guards locksByName.
    public static final MultiPurposeHandler lockCache = new MultiPurposeHandler(20);
    public static final LinkedHashMap<String, ReentrantLock> locksByName = new LinkedHashMap<>();
    public final ReentrantLock lock;
    public final MultiPurposeHolder store;

    public KeyedLock(String kind, boolean createStore) {
        ReentrantLock sharedLock;
        MultiPurposeHolder tagged;
        synchronized (lockCache) {
            LinkedHashMap<String, ReentrantLock> locks = locksByName;
            ReentrantLock existing = locks.get(kind);
            if (existing == null) {
                existing = new ReentrantLock();
                locks.put(kind, existing);
            }
            sharedLock = existing;
        }
        this.lock = sharedLock;
        if (createStore) {
            tagged = new MultiPurposeHolder(kind);
        } else {
            tagged = null;
        }
        this.store = tagged;
    }
}
