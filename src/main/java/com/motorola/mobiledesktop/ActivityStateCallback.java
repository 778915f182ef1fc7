package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.IInterface;

/**
 * The app side of com.motorola.mobiledesktop.core.IActivityStateChangedCallback: activity
 * lifecycle changes the core service reports, each with the component, its task and a flag.
 */
public interface ActivityStateCallback extends IInterface {
    void onResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean b);

    void onStartedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean b);

    void onTopResumedActivityChange(ComponentName componentName, ActivityManager.RunningTaskInfo runningTaskInfo, boolean b);
}
