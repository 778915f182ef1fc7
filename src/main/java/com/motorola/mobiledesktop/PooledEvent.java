/*
 * Recycles event nodes holding a payload, a type and a next link: obtain takes the last node from
 * the static pool while holding the list's lock and overwrites its fields, and otherwise builds a
 * new node outside the lock.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class PooledEvent {
    public static final ArrayList pool = new ArrayList();
    public Object payload;
    public ListenerKey eventType;
    public PooledEvent next;

    public static PooledEvent obtain(ListenerKey eventType, Object payload) {
        ArrayList arrayList = pool;
        synchronized (arrayList) {
            int size = arrayList.size();
            if (size > 0) {
                PooledEvent pooledEvent = (PooledEvent) arrayList.remove(size - 1);
                pooledEvent.payload = payload;
                pooledEvent.eventType = eventType;
                // Clearing next on reuse keeps a recycled node from carrying its old chain; new
                // nodes start with null already.
                pooledEvent.next = null;
                return pooledEvent;
            }
        }
        PooledEvent pooledEvent2 = new PooledEvent();
        pooledEvent2.payload = payload;
        pooledEvent2.eventType = eventType;
        return pooledEvent2;
    }
}
