package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;

/**
 * Told of the core service's activity-state changes through NearbyDisplaysRepository's listener
 * list (the freeform-mode controller): a task's activity resumed or left (enter), and an
 * activity gained or lost focus. Calls arrive under the list's lock.
 */
public interface TaskStateListener {
    void onResumedActivityChange(ActivityManager.RunningTaskInfo taskInfo, boolean enter);

    void onActivityFocusChange(ComponentName componentName, ActivityManager.RunningTaskInfo taskInfo, boolean enter);
}
