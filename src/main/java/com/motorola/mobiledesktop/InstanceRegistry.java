/*
 * Wraps an Android context and an optional ConfigStore. Construction hooks a ConfigCallback into
 * the store, creates empty listener collections, and wraps a TaskSwitch in a Kotlin lazy, so that
 * value is built only on first access. The static lock and volatile field hold a shared instance.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class InstanceRegistry implements LifecycleListener {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static volatile InstanceRegistry instance;
    public final Context context;
    public final ConfigStore delegate;
    public final CopyOnWriteArrayList listeners;
    public final ListenerSet callbacks;
    public final Lazy lazyValue;

    public InstanceRegistry(Context context, ConfigStore configStore) {
        this.context = context;
        this.delegate = configStore;
        ConfigCallback sharedStateHolder2 = new ConfigCallback(this, 8);
        this.listeners = new CopyOnWriteArrayList();
        // A null store is accepted, and then no callback is registered.
        if (configStore != null) {
            configStore.registerCallback(sharedStateHolder2);
        }
        this.callbacks = new ListenerSet();
        this.lazyValue = LazyKt.lazy(new TaskSwitch(this, 10));
    }
}
