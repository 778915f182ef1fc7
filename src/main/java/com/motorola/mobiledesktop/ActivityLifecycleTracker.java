/*
 * Watches every activity of the app through the platform lifecycle callbacks and keeps state on
 * the MobileDesktopApplication passed in. Creation runs a one-time deferred setup once the legal
 * privacy check passes, then adds the activity to the shared static activities list; destruction
 * removes it from that list. Start and stop keep a running count of started activities, so
 * background work goes to executor2 only on the foreground and background transitions. Each start
 * and stop also posts an ActivityEvent on the default EventBus. Resume rechecks the Bluetooth
 * permission until it is granted and queues per-activity work.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import org.greenrobot.eventbus.EventBus;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Owner of the state the callbacks share: initialized2, foreground, activeCount and executor2.
     */
    public final MobileDesktopApplication application;

    public ActivityLifecycleTracker(MobileDesktopApplication mobileDesktopApplication) {
        this.application = mobileDesktopApplication;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        MotoDesktopLog.debug("MobileDesktopApplication", "onActivityCreated activity=" + activity);
        // Deferred initialization runs once, after the legal privacy notice has been accepted.
        if (Utils.isLegalPrivacyChecked(MobileDesktopApplication.appContext)) {
            MobileDesktopApplication mobileDesktopApplication = this.application;
            // compareAndSet lets only the first qualifying creation run the setup, even when
            // several activities are created. While the privacy check fails the flag stays false,
            // so the first creation after acceptance runs it.
            if (!mobileDesktopApplication.initialized2.compareAndSet(false, true)) {
                MotoDesktopLog.debug("MobileDesktopApplication", "lazyInit() already executed, skip");
            } else {
                MotoDesktopLog.info("MobileDesktopApplication", "lazyInit() start");
                // Moto and Lenovo devices scheduled the core bind at start already, so it is not repeated.
                if (!MotoDesktopCoreManager.isMotoOrLenovoDevice()) {
                    MotoDesktopCoreManager.getInstance(MobileDesktopApplication.appContext).scheduleRefresh();
                }
                IotDeviceManager.getInstance(mobileDesktopApplication);
                IotProviderHelper.register(mobileDesktopApplication);
                RdpNetworkManager networkManager = RdpNetworkManager.getInstance(MobileDesktopApplication.appContext);
                MotoDesktopLog.info("RdpNetworkManager", "onLegalPrivacyAgreed: Refreshing network state machines.");
                networkManager.listController.onWifiStateChanged();
                networkManager.wifiDirectController.updateWifiDirectState();
                // The rest of the setup runs as AppInitTask kind 1 on executor2, off the callback
                // thread.
                mobileDesktopApplication.executor2.submit(new AppInitTask(mobileDesktopApplication, 1));
                MotoDesktopLog.info("MobileDesktopApplication", "lazyInit() complete");
            }
        }
        LinkedList activities = MobileDesktopApplication.activities;
        // The list is locked here and in onActivityDestroyed because LinkedList itself is not
        // synchronized.
        synchronized (activities) {
            // Activity's toString, unless overridden, starts with the class name, so activities
            // from that package are left out. Removal on destroy needs no such check, since
            // removing an absent element changes nothing.
            if (!activity.toString().startsWith("com.motorola.readyforassist")) {
                activities.add(activity);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        MotoDesktopLog.debug("MobileDesktopApplication", "onActivityDestroyed activity=" + activity);
        synchronized (MobileDesktopApplication.activities) {
            MobileDesktopApplication.activities.remove(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        MotoDesktopLog.debug("MobileDesktopApplication", "onActivityPaused activity=" + activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        StringBuilder builder = new StringBuilder("onActivityResumed activity: ");
        builder.append(activity);
        builder.append(", mBlePermissionGranted: ");
        MobileDesktopApplication mobileDesktopApplication = this.application;
        CommonUtils2.appendBooleanAndLog(builder, "MobileDesktopApplication", mobileDesktopApplication.foreground);
        // foreground here holds the Bluetooth permission result that the log calls
        // mBlePermissionGranted. While it is false, each resume rechecks it, and the first resume
        // that finds it granted submits AppLifecycleTask kind 2. Once it is true it is not
        // rechecked here.
        if (!mobileDesktopApplication.foreground) {
            mobileDesktopApplication.foreground = BleUtils.hasBluetoothPermissions(mobileDesktopApplication.getApplicationContext());
            if (mobileDesktopApplication.foreground) {
                mobileDesktopApplication.executor2.submit(new AppLifecycleTask(this, 2));
            }
        }
        // Submitted on every resume, whatever the permission check above found.
        mobileDesktopApplication.executor2.submit(new TaskRunnable4(mobileDesktopApplication, activity, 14));
        IotStatusManager2.getInstance().retryToFetchCaList(true);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        MotoDesktopLog.debug("MobileDesktopApplication", "onActivitySaveInstanceState activity=" + activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        MobileDesktopApplication mobileDesktopApplication = this.application;
        MotoDesktopLog.debug("MobileDesktopApplication", "onActivityStarted count=" + mobileDesktopApplication.activeCount + ",  activity=" + activity);
        // Only the step from 0 to 1 submits AppLifecycleTask kind 0. When one activity opens
        // another, the new one starts before the old one stops, so the count runs 1, 2, 1 and
        // neither the foreground nor the background task fires.
        if (++mobileDesktopApplication.activeCount == 1) {
            MotoDesktopLog.debug("MobileDesktopApplication", "foreground");
            mobileDesktopApplication.executor2.submit(new AppLifecycleTask(this, 0));
        }
        // Posted on every start, whatever the count; onActivityStopped posts the matching event
        // with false.
        EventBus.getDefault().post(new ActivityEvent(true, activity.getClass().getName()));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        MobileDesktopApplication mobileDesktopApplication = this.application;
        MotoDesktopLog.debug("MobileDesktopApplication", "onActivityStopped count=" + mobileDesktopApplication.activeCount + ", activity=" + activity);
        // Reaching 0 means the last started activity has stopped, so the background task kind 1 is
        // submitted. The log line above shows the count before the decrement.
        if (--mobileDesktopApplication.activeCount == 0) {
            MotoDesktopLog.debug("MobileDesktopApplication", "background");
            mobileDesktopApplication.executor2.submit(new AppLifecycleTask(this, 1));
        }
        EventBus.getDefault().post(new ActivityEvent(false, activity.getClass().getName()));
    }
}
