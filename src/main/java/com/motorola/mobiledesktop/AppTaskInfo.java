package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;

/**
 * A running app streamed to a PC, as listed on the phone ("opened apps"): its task, package, user
 * and display, whether it has focus, and the icon and label shown in the list. Built by
 * AppStreamManager.getOpenedAppInfos from the core's running tasks on stream displays; the task
 * manager's started tasks are the same kind of entry.
 */
public class AppTaskInfo {
    /**
     * -1 until the running task's id is known.
     */
    public int taskId = -1;
    public String packageName;
    public int userId;
    public int displayId;
    public boolean focused;
    public Drawable icon;
    public String label;

    @Override
    public String toString() {
        return "AppTaskInfo{taskId=" + this.taskId + ", packageName=" + this.packageName + ", userId=" + this.userId
                + ", displayId=" + this.displayId + ", focused=" + this.focused + ", label=" + this.label + "}";
    }
}
