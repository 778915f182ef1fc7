package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.IInterface;

/**
 * The app side of com.motorola.mobiledesktop.core.ITaskStackListener: task stack changes the core
 * service forwards from the system's task stack listener.
 */
public interface TaskStackListener extends IInterface {
    void onTaskCreated(int taskId, ComponentName componentName);

    void onTaskRemoved(int taskId);

    void onTaskRemovalStarted(ActivityManager.RunningTaskInfo runningTaskInfo);

    void onTaskMovedToFront(ActivityManager.RunningTaskInfo runningTaskInfo);

    void onTaskFocusChanged(int taskId, boolean focused);

    void onTaskDisplayChanged(int taskId, int newDisplayId);
}
