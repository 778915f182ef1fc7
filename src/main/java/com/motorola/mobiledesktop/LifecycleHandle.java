/*
 * Ties a target to the ChannelRegistry held in an AtomicReference: init registers the target and
 * close unregisters it. The registry is read from the reference on every call, so if the registry
 * is replaced between calls, the later call uses the new one.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReference;

public final class LifecycleHandle implements Lifecycle {
    public final AtomicReference holder;
    public final MutableMultiMap target;

    public LifecycleHandle(AtomicReference atomicRef, MutableMultiMap ds) {
        this.holder = atomicRef;
        this.target = ds;
    }

    @Override
    public final void init() {
        ((ChannelRegistry) this.holder.get()).register(this.target);
    }

    @Override
    public final void close() {
        ((ChannelRegistry) this.holder.get()).unregister(this.target);
    }
}
