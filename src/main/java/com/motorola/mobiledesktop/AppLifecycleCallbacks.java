/*
 * Tracks the app's activities to keep process-wide state in GlobalApp in step with what is on
 * screen. A counter of started activities turns the first start into a foreground event and the
 * last stop into a background event. The handlers in between record the main activity's display,
 * keep soft references to the current and dashboard activities, and ask BleServiceManager to bind
 * its service. Resuming the dashboard activity drains the stream service's queued start tasks.
 * Going to background stops BLE device scanning and publishes an empty device map, unless the
 * activity is only being recreated for a configuration change.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.vr.ui.VRDashboardActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped, where 0 means
     * background. Example: A starts (1), B starts (2), A stops (1), B stops (0), and only that
     * last stop fires the background branch.
     */
    public int startedActivityCount;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        AssistLog.logInfo("GlobalApp", "onActivityCreated activity = " + activity.getClass().getName());
        // Class names are compared exactly, so a subclass of R4MainActivity does not match and its
        // display id is not stored.
        if (activity.getClass().getName().equals(R4MainActivity.class.getName())) {
            GlobalApp.displayId = activity.getDisplay().getDisplayId();
            ToolHelper.logIntMessage(new StringBuilder("onActivityCreated mMainActivityDisplayId = "), GlobalApp.displayId, "GlobalApp");
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        AssistLog.logInfo("GlobalApp", "onActivityDestroyed activity = " + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        AssistLog.logInfo("GlobalApp", "onActivityPaused activity = " + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        AssistLog.logInfo("GlobalApp", "onActivityResumed activity = " + activity);
        if (CommonUtils.isQuestDevice() && activity.getClass().getName().equals(VRDashboardActivity.class.getName())) {
            // Held softly so the activity can still be collected; onActivityStopped clears it for
            // the same class.
            GlobalApp.previousActivityRef = new SoftReference(activity);
            AppStreamService appStreamService = GlobalApp.appStreamService;
            if (appStreamService != null) {
                AssistLog.logInfo("AppStreamService", "onActivityForeGrounded executeTasks");
                // Runs all queued tasks of the stream service.
                LinkedList taskQueue = appStreamService.pendingStarts;
                // The queue stays locked while the tasks run, so other threads adding under the
                // same lock wait until the drain ends; a task re-queuing on this thread is drained
                // in the same loop.
                synchronized (taskQueue) {
                    while (!appStreamService.pendingStarts.isEmpty()) {
                        // Null entries, which a LinkedList allows, are skipped.
                        Runnable runnable = (Runnable) appStreamService.pendingStarts.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
            }
        }
        // Runs on every resume, not only on the dashboard path; bindBleService is also called on
        // the first start.
        BleServiceManager.getInstance(GlobalApp.appContext).bindBleService();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        AssistLog.logInfo("GlobalApp", "onActivitySaveInstanceState activity = " + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        AssistLog.logInfo("GlobalApp", "onActivityStarted count = " + this.startedActivityCount + ",  activity = " + activity);
        GlobalApp.initialized = true;
        // Always points at the most recently started activity, even while an earlier one is still
        // started.
        GlobalApp.currentActivityRef = new SoftReference(activity);
        int i = this.startedActivityCount + 1;
        this.startedActivityCount = i;
        // Only the 0-to-1 transition counts as entering the foreground, so later starts skip the
        // bind and debugMode.
        if (i == 1) {
            AssistLog.logInfo("GlobalApp", "foreground");
            BleServiceManager.getInstance(GlobalApp.appContext).bindBleService();
            GlobalApp.debugMode = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        AssistLog.logInfo("GlobalApp", "onActivityStopped count=" + this.startedActivityCount + ", activity = " + activity);
        if (CommonUtils.isQuestDevice() && activity.getClass().getName().equals(VRDashboardActivity.class.getName())) {
            GlobalApp.previousActivityRef = null;
        }
        int i = this.startedActivityCount - 1;
        this.startedActivityCount = i;
        // Reaching 0 means no activity remains started; initialized and currentActivityRef are
        // cleared even for a configuration change, and onActivityStarted sets them again when the
        // recreated activity starts.
        if (i == 0) {
            GlobalApp.initialized = false;
            GlobalApp.currentActivityRef = null;
            boolean isChangingConfigurations = activity.isChangingConfigurations();
            AssistLog.logInfo("GlobalApp", "background needStop broadcast:" + (!isChangingConfigurations));
            // A configuration change such as rotation destroys and recreates the activity, so
            // scanning and the device map are left alone in that case.
            if (!isChangingConfigurations) {
                Context context = GlobalApp.appContext;
                // Double-checked creation of the shared MotoDiscoveryManager: the second check
                // under the class lock stops two threads from each building one.
                if (MotoDiscoveryManager.instance == null) {
                    synchronized (MotoDiscoveryManager.class) {
                        if (MotoDiscoveryManager.instance == null) {
                            MotoDiscoveryManager.instance = new MotoDiscoveryManager(context);
                        }
                    }
                }
                MotoDiscoveryManager motoDiscoveryManager = MotoDiscoveryManager.instance;
                motoDiscoveryManager.executor.submit(new DelayedRemoteTask(motoDiscoveryManager, 18));
                BleServiceManager bleServiceManager = BleServiceManager.getInstance(motoDiscoveryManager.context);
                // Drops the discovery manager from the BLE pending list while holding that list's
                // lock; the size() result is not used.
                synchronized (bleServiceManager.mPendingList) {
                    bleServiceManager.mPendingList.remove(motoDiscoveryManager);
                    bleServiceManager.mPendingList.size();
                }
                BleServiceManager bleServiceManager2 = BleServiceManager.getInstance(motoDiscoveryManager.context);
                // API 30 and below gate scanning on fine location, later versions on
                // BLUETOOTH_SCAN; without the matching permission the stop call is skipped.
                boolean hasPermission = Build.VERSION.SDK_INT <= 30 ? CommonUtils.checkPermission(bleServiceManager2.mContext, "android.permission.ACCESS_FINE_LOCATION") : CommonUtils.checkPermission(bleServiceManager2.mContext, "android.permission.BLUETOOTH_SCAN");
                AssistLog.logInfo("BleServiceManager", "stopScanDevice hasPermission:" + hasPermission);
                if (hasPermission) {
                    if (bleServiceManager2.mIsConnecting.get()) {
                        if (bleServiceManager2.mMotoBleService != null) {
                            try {
                                // The connecting flag is cleared before the remote call, so it
                                // stays false even if stopScanDevice throws RemoteException.
                                bleServiceManager2.mIsConnecting.set(false);
                                bleServiceManager2.mMotoBleService.stopScanDevice(bleServiceManager2.mConnectionCallbacks);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AssistLog.logInfo("BleServiceManager", "stopScanDeviceInternal already stopped");
                    }
                }
                // postValue hands the empty map to the main thread, so observers see it after the
                // current callback returns.
                motoDiscoveryManager.deviceLiveData.postValue(new HashMap());
            }
            // debugMode is cleared on every drop to 0, configuration changes included.
            GlobalApp.debugMode = false;
            Context context2 = GlobalApp.appContext;
        }
    }
}
