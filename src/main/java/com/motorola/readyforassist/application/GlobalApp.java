/*
 * Application class that holds process-wide static state: the app context, global display metrics,
 * soft references to the current and previous activity, and a slot for the stream service.
 * `onCreate` fills the context and display bounds, creates a single-thread executor and the
 * `ViewModelStore`, queues a background task on the executor and registers activity lifecycle
 * callbacks. The static fields hold their defaults (null, -1, empty metrics) until `onCreate` has
 * run. Every `getResources` call returns the base resources wrapped by `NameUtils.wrapResources`.
 */
package com.motorola.readyforassist.application;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.motorola.leanbacklauncher.LeanbackLauncherApplication;
import com.motorola.mobiledesktop.AppLifecycleCallbacks;
import androidx.lifecycle.ViewModelStore;
import com.motorola.mobiledesktop.DisplayUtils;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.NameUtils;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.readyforassist.appstream.AppStreamService;

import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalApp extends LeanbackLauncherApplication implements ViewModelStoreOwner {
    /**
     * Set once in `onCreate`; null before that.
     */
    public static Context appContext = null;
    public ExecutorService executor;
    public static boolean initialized = false;
    public static int displayId = -1;
    public static boolean debugMode = false;

    public static AppStreamService appStreamService = null;

    public ViewModelStore viewModelStore;
    /**
     * One shared final instance; `onCreate` overwrites its contents with `setTo`, so readers see
     * the global device bounds only after that.
     */
    public static final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Soft references let the activity be collected; the getters return null when a reference is
     * unset or has been cleared.
     */
    public static SoftReference currentActivityRef = null;
    public static SoftReference previousActivityRef = null;

    public static Activity getCurrentActivity() {
        return currentActivityRef != null ? (Activity)currentActivityRef.get() : null;
    }

    public static Activity getPreviousActivity() {
        return previousActivityRef != null ? (Activity)previousActivityRef.get() : null;
    }

    @Override // android.app.Application, android.content.ContextWrapper
    public final Resources getResources() {
        return NameUtils.wrapResources(super.getResources());
    }

    @Override // androidx.lifecycle.ViewModelStoreOwner
    public final ViewModelStore getViewModelStore() {
        // Null until `onCreate` creates the store.
        return this.viewModelStore;
    }


    @Override // com.motorola.leanbacklauncher.LeanbackLauncherApplication, android.app.Application
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        displayMetrics.setTo(DisplayUtils.getGlobalDeviceBounds(appContext));
        AssistLog.logInfo("GlobalApp", "onCreate ");
        // A single thread runs submitted tasks one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        viewModelStore = new ViewModelStore();
        executor.submit(new SwitchRunnable2(this, 25));
        AppLifecycleCallbacks callbacks = new AppLifecycleCallbacks();
        // The started-activity counter is set to zero before the callbacks are registered.
        callbacks.startedActivityCount = 0;
        registerActivityLifecycleCallbacks(callbacks);
    }
}
