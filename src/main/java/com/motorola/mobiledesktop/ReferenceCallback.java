package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Callback notified when a LifecycleOwnerBase is added or removed.
 */
public abstract class ReferenceCallback {
    public AtomicReference reference;

    public abstract void onAdded(LifecycleOwnerBase lifecycleOwnerBase);

    public abstract void onRemoved(LifecycleOwnerBase lifecycleOwnerBase);
}
