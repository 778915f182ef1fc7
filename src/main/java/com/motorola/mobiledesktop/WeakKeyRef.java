/*
 * Weak reference usable as a hash key. Its hash is taken from the key at construction, so the hash
 * survives collection of the key.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakKeyRef extends WeakReference {
    public final int hash;

    public WeakKeyRef(Object key, ReferenceQueue referenceQueue) {
        super(key, referenceQueue);
        this.hash = key.hashCode();
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o != null && o.getClass() == WeakKeyRef.class) {
            if (this == o) {
                return true;
            }
            // Referents are compared by identity, so two different refs whose keys were both
            // collected each return null here and count as equal.
            if (get() == ((WeakKeyRef) o).get()) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }
}
