/*
 * Provides one process-wide lifecycle owner whose registry reports its lifecycle, next to public
 * counters, flags and a task object built around it.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleOwner;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class AppLifecycleOwner implements LifecycleOwner {
    /**
     * The single shared instance, so every caller sees the same registry and counters.
     */
    public static final AppLifecycleOwner instance = new AppLifecycleOwner();
    public int resumedCount;
    public int startedCount;
    public Handler handler = null;
    public boolean firstStart = true;
    public boolean paused = true;
    /**
     * Built with this owner, so getLifecycle reports this object's state.
     */
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final TaskDispatcher2 delayedPauseRunnable = new TaskDispatcher2(this, 6);

    @Override // com.motorola.mobiledesktop.LifecycleOwner
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}
