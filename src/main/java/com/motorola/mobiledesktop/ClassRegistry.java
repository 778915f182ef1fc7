/*
 * Implements Registry on three ConnectCallback caches keyed by class. registry maps a class to a
 * concurrent map used to filter collections, and listenerTypes holds types whose subclasses count
 * as registered. instanceMap remembers classes already found to be registered. isUnregistered
 * answers false for a class that is already cached or that is assignable to a type in
 * listenerTypes, and caches a new match so the next lookup skips the scan.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ClassRegistry implements Registry {
    public final ConnectCallback instanceMap = new ConnectCallback(10);
    public final ConnectCallback listenerTypes = new ConnectCallback(10);
    public final ConnectCallback registry = new ConnectCallback(10);

    @Override // com.motorola.mobiledesktop.Registry
    public final Collection filterRemoved(Class cls, Collection collection) {
        ConcurrentMap concurrentMap = (ConcurrentMap) this.registry.getCached(cls);
        if (concurrentMap != null) {
            // Elements are removed in place by an IndexedPredicate built over the class's map.
            // When the class has no map, the collection comes back untouched.
            collection.removeIf(new IndexedPredicate(concurrentMap, 14));
        }
        return collection;
    }

    @Override // com.motorola.mobiledesktop.Registry
    public final boolean isUnregistered(Class cls) {
        ConnectCallback connectCallback = this.instanceMap;
        // Entries whose referents were collected are purged before the identity lookup.
        connectCallback.expungeStaleEntries();
        if (((ConcurrentHashMap) connectCallback.cache).containsKey(new IdentityWeakReference(cls, null))) {
            return false;
        }
        ConnectCallback connectCallback2 = this.listenerTypes;
        connectCallback2.expungeStaleEntries();
        // Live referents are copied into a HashSet first; references already cleared return null
        // and are skipped.
        HashSet hashSet = new HashSet();
        Iterator it = ((ConcurrentHashMap) connectCallback2.cache).keySet().iterator();
        while (it.hasNext()) {
            Object obj = ((WeakReference) it.next()).get();
            if (obj != null) {
                hashSet.add(obj);
            }
        }
        Iterator it2 = hashSet.iterator();
        while (it2.hasNext()) {
            if (((Class) it2.next()).isAssignableFrom(cls)) {
                // Caching the class with this registry as value lets a later call for the same
                // class return at the containsKey check without scanning.
                connectCallback.putCached(cls, this);
                return false;
            }
        }
        return true;
    }
}
