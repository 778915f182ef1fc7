/*
 * Weakly references a ViewDataBinding, which is enqueued on the given queue once collected, while
 * holding the observed value, a local id and a listener strongly.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ObservableReference extends WeakReference {
    public Object observedValue;
    public final int localId;
    public final StateListener listener;

    public ObservableReference(androidx.databinding.ViewDataBinding aVar, int i, StateListener stateListener, ReferenceQueue referenceQueue) {
        super(aVar, referenceQueue);
        this.localId = i;
        this.listener = stateListener;
    }

    /**
     * Reports the held value to the listener only if one is set, then clears it either way, so a
     * second call returns false and does not notify again.
     */
    public final boolean unregisterIfBound() {
        boolean z;
        if (this.observedValue != null) {
            this.listener.onDataChanged(this.observedValue);
            z = true;
        } else {
            z = false;
        }
        this.observedValue = null;
        return z;
    }
}
