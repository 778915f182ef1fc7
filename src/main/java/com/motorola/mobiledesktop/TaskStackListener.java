package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app side of com.motorola.mobiledesktop.core.ITaskStackListener: task stack changes the core
 * service forwards from the system's task stack listener.
 */
public interface TaskStackListener extends IInterface {
    void onTaskCreated(int taskId, ComponentName componentName) throws RemoteException;

    void onTaskRemoved(int taskId) throws RemoteException;

    void onTaskRemovalStarted(ActivityManager.RunningTaskInfo runningTaskInfo) throws RemoteException;

    void onTaskMovedToFront(ActivityManager.RunningTaskInfo runningTaskInfo) throws RemoteException;

    void onTaskFocusChanged(int taskId, boolean focused) throws RemoteException;

    void onTaskDisplayChanged(int taskId, int newDisplayId) throws RemoteException;
}
