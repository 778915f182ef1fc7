/*
 * Counts activity resumes and starts on a shared AppLifecycleOwner and turns the first of each
 * into events on its lifecycle registry. The counters, flags, handler and delayed runnable all
 * live on the owner, so these callbacks only change that shared state.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Lifecycle;

import android.app.Activity;
import android.os.Handler;

public final class ActivityResumeStartCallbacks extends ActivityLifecycleAdapter {
    final AppLifecycleOwner owner;

    public ActivityResumeStartCallbacks(AppLifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        AppLifecycleOwner lifecycleOwner = this.owner;
        ++lifecycleOwner.resumedCount;
        // Only the step of the resume count to exactly one acts; later resumes just increment it.
        if (lifecycleOwner.resumedCount == 1) {
            if (lifecycleOwner.firstStart) {
                lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                lifecycleOwner.firstStart = false;
            } else {
                // Any resume after the first one at count one drops a pending post of the owner's
                // delayedPauseRunnable instead of dispatching an event.
                Handler handler = lifecycleOwner.handler;
                handler.removeCallbacks(lifecycleOwner.delayedPauseRunnable);
            }
        }
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        AppLifecycleOwner lifecycleOwner = this.owner;
        if (++lifecycleOwner.startedCount == 1 && lifecycleOwner.paused) {
            lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            lifecycleOwner.paused = false;
        }
    }

}
