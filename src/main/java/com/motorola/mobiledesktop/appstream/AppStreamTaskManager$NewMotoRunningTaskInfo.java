package com.motorola.mobiledesktop.appstream;

import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;

/**
 * Adds taskName to the inherited task info. It is null until assigned.
 */
public class AppStreamTaskManager$NewMotoRunningTaskInfo extends MotoRunningTaskInfo {
    public String taskName;
}
