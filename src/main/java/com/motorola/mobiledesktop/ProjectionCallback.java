package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback of displays created with a projection rectangle (IVirtualDisplayCallbackV3): display
 * state goes to the manager's display listeners, task changes to its app stream event handlers.
 */
public final class ProjectionCallback extends IVirtualDisplayCallbackV3.VirtualDisplayCallbackV3Stub {
    public final VirtualDisplayManager manager;

    public ProjectionCallback(VirtualDisplayManager manager) {
        this.manager = manager;
    }

    @Override
    public final android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public final void onPaused(int displayId) {
        VirtualDisplayManager.dispatchPaused(this.manager, displayId);
    }

    @Override
    public final void onResumed(int displayId) {
        VirtualDisplayManager.dispatchResumed(this.manager, displayId);
    }

    @Override
    public final void onStopped(int displayId) {
        VirtualDisplayManager.dispatchStopped(this.manager, displayId);
    }

    @Override
    public final void onTaskChanged(List<MotoRunningTaskInfo> taskList) {
        VirtualDisplayManager.notifyTaskChanged(this.manager, taskList == null ? new ArrayList() : new ArrayList(taskList));
    }

    @Override
    public final void onTaskFocusChanged(int displayId, String packageName, int userId) {
        VirtualDisplayManager.notifyDisplayEvent(this.manager, displayId, packageName, "", userId);
    }

    @Override
    public final void onTaskRemoved(String packageName, int userId) {
        notifyTaskRemoved(packageName);
    }

    @Override
    public final void onTaskRemovedIncludeDisplayid(int displayId, String packageName, int userId) {
        notifyTaskRemoved(packageName);
    }

    private void notifyTaskRemoved(String packageName) {
        synchronized (this.manager.listenerSet) {
            for (AppStreamEventHandler handler : (Iterable<AppStreamEventHandler>) this.manager.listenerSet) {
                handler.onTaskRemoved(packageName);
            }
        }
    }
}
