package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Callback notified when a LifecycleObserver is added or removed.
 */
public abstract class ReferenceCallback {
    public AtomicReference reference;

    public abstract void onAdded(LifecycleObserver lifecycleOwnerBase);

    public abstract void onRemoved(LifecycleObserver lifecycleOwnerBase);
}
