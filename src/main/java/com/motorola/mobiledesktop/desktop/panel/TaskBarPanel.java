package com.motorola.mobiledesktop.desktop.panel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;

/**
 * The "copied files" task bar entry on the desktop display: its icon in the core's task bar and
 * the clipboard panel and tool tip that PanelService shows for it.
 */
public final class TaskBarPanel {
    private TaskBarPanel() {
    }

    /** Asks PanelService to show the tool tip over the copied-files icon. */
    public static void showToolTip(Context context) {
        Intent intent = new Intent("com.motorola.mobiledesktop.OPEN_TOP");
        intent.setComponent(new ComponentName(context, PanelService.class));
        CommonUtils.startServiceSafely(context, intent);
    }

    /** Asks PanelService to take the tool tip down. */
    public static void dismissToolTip(Context context) {
        Intent intent = new Intent("com.motorola.mobiledesktop.CLOSE_TIP");
        intent.setComponent(new ComponentName(context, PanelService.class));
        CommonUtils.startServiceSafely(context, intent);
    }

    /** Removes the copied-files icon from the desktop's task bar and closes its clipboard panel. */
    public static void removeTaskBarIcon(Context context) {
        int displayId = ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target).displayId;
        MotoDesktopCoreManager.getInstance(context).removeDesktopIcon("copied_files", displayId);
        Intent intent = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
        intent.setComponent(new ComponentName(context, PanelService.class));
        intent.putExtra("extra_check_close", true);
        CommonUtils.startServiceSafely(context, intent);
    }
}
