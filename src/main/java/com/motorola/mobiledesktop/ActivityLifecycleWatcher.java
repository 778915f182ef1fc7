/*
 * Turns per-activity callbacks into app-wide lifecycle state on one shared AppLifecycleOwner.
 * Pauses and stops decrement its resumed and started counters, and a counter reaching zero
 * triggers either a delayed runnable or an immediate ON_STOP. Each activity also gets an
 * ActivityResumeStartCallbacks bound to the same owner.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleWatcher extends ActivityLifecycleAdapter {
    final AppLifecycleOwner owner;

    public ActivityLifecycleWatcher(AppLifecycleOwner appLifecycleOwner) {
        this.owner = appLifecycleOwner;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Pre-create runs before the activity's onCreate, so these callbacks are in place from the
        // start.
        ActivityLifecycleHelper.registerLifecycleCallbacks(activity, new ActivityResumeStartCallbacks(this.owner));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLifecycleOwner appLifecycleOwner = this.owner;
        appLifecycleOwner.resumedCount--;
        if (this.owner.resumedCount == 0) {
            Handler handler = appLifecycleOwner.handler;
            Intrinsics.checkNotNull(handler);
            // The owner's runnable is posted 700 ms later rather than run now. The handler must
            // already be set, or checkNotNull throws.
            handler.postDelayed(appLifecycleOwner.delayedPauseRunnable, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLifecycleOwner appLifecycleOwner = this.owner;
        appLifecycleOwner.startedCount--;
        if (this.owner.startedCount == 0 && this.owner.firstStart) {
            appLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            appLifecycleOwner.paused = true;
        }
    }
}
