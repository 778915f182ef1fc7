/*
 * Receives activity state callbacks from MotoActivityManager for resumed, started and top-resumed
 * changes and sends each through the shared MFLActivityDetectionService. Every callback follows
 * the same steps. It logs the service's receiverRegistered flag when DebugFlags.debuggable is set,
 * and returns at once if that flag is false. It then logs the package and boolean in debug builds
 * and walks the service's seenActivities collection. The listener holds no state of its own beyond
 * the service reference, so the flag and the collection it reads are owned and changed by the
 * service.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Handler;
import android.util.Log;

import com.motorola.moto_features_library.activitydetection.MFLActivityDetectionService;

import java.util.Iterator;

import motorola.core_services.activity.MotoActivityManager;

public final class ActivityStateListener implements MotoActivityManager.OnActivityStateChangedListener {
    public final MFLActivityDetectionService service;

    public ActivityStateListener(MFLActivityDetectionService mFLActivityDetectionService) {
        this.service = mFLActivityDetectionService;
    }

    /**
     * Returns the service's handler rather than one owned by the listener, so a later change to
     * service.handler shows up on the next call.
     */
    public final Handler getHandler() {
        return this.service.handler;
    }

    @Override
    public final void onResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean z) {
        // Runs the interface's default behaviour before the registration check, so that behaviour
        // happens even when the service has no receiver registered.
        MotoActivityManager.OnActivityStateChangedListener.super.onResumedActivityChange(componentName, taskInfo, z);
        boolean debug = DebugFlags.debuggable;
        if (debug) {
            MiscUtils.logDebugBool("mIsReceiverRegistered : ", MFLActivityDetectionService.TAG, this.service.receiverRegistered);
        }
        if (!this.service.receiverRegistered) {
            return;
        }
        if (debug) {
            // componentName may be null; the log then prints null instead of a package name rather
            // than throwing a NullPointerException.
            Log.d(MFLActivityDetectionService.TAG, "onResumedActivityChange: component " + (componentName != null ? componentName.getPackageName() : null) + " enter = " + z);
        }
        Iterator iterator = this.service.seenActivities.iterator();
        if (iterator.hasNext()) {
            throw ToolHelper.failCast(iterator);
        }
    }

    @Override
    public final void onStartedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean z) {
        MotoActivityManager.OnActivityStateChangedListener.super.onStartedActivityChange(componentName, taskInfo, z);
        boolean debug = DebugFlags.debuggable;
        if (debug) {
            MiscUtils.logDebugBool("mIsReceiverRegistered : ", MFLActivityDetectionService.TAG, this.service.receiverRegistered);
        }
        if (!this.service.receiverRegistered) {
            return;
        }
        if (debug) {
            Log.d(MFLActivityDetectionService.TAG, "onStartedActivityChange: component " + (componentName != null ? componentName.getPackageName() : null) + " enter = " + z);
        }
        Iterator iterator = this.service.seenActivities.iterator();
        if (iterator.hasNext()) {
            throw ToolHelper.failCast(iterator);
        }
    }

    /**
     * Uses the same gate and logging as the two callbacks above, but calls no default
     * implementation first, and logs z as isTop.
     */
    public final void onTopResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean z) {
        boolean debug = DebugFlags.debuggable;
        if (debug) {
            MiscUtils.logDebugBool("mIsReceiverRegistered : ", MFLActivityDetectionService.TAG, this.service.receiverRegistered);
        }
        if (!this.service.receiverRegistered) {
            return;
        }
        if (debug) {
            String packageName = componentName != null ? componentName.getPackageName() : null;
            Log.d(MFLActivityDetectionService.TAG, "component " + packageName + " isTop = " + z);
        }
        Iterator iterator = this.service.seenActivities.iterator();
        if (iterator.hasNext()) {
            throw ToolHelper.failCast(iterator);
        }
    }
}
