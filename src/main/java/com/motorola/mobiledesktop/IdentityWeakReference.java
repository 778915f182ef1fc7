/*
 * Weakly holds a Class with a reference queue while hashing and comparing by identity, suited to a
 * hash key that does not keep the class reachable.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference {
    public final int identityHash;

    public IdentityWeakReference(Class referent, ReferenceQueue referenceQueue) {
        super(referent, referenceQueue);
        // Taken once, so hashCode survives clearing; a cleared reference then equals only itself,
        // which still lets a map entry be removed with the reference polled from the queue.
        identityHash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdentityWeakReference)) {
            return false;
        }
        IdentityWeakReference identityWeakReference = (IdentityWeakReference) obj;
        Object obj2 = get();
        // Equal only while the referent is still alive and is the very same object
        return obj2 != null && obj2 == identityWeakReference.get();
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }

    @Override
    public final String toString() {
        return String.valueOf(get());
    }
}
