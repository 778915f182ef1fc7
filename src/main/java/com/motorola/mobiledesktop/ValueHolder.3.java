/*
 * Returns a stored object through get. Kind 1 keeps only a WeakReference, so get yields null once
 * the object is collected, while kind 0 holds the object strongly and returns it as it is.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.WeakReference;

public final class ValueHolder implements ObjectGetter {
    public final int kind;
    public final Object value;

    public ValueHolder(Object obj, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.value = new WeakReference(obj);
                return;
            default:
                this.value = obj;
                return;
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return ((WeakReference) this.value).get();
        }
    }
}
