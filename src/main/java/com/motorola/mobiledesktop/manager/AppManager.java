package com.motorola.mobiledesktop.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.desktop.panel.PanelService;

/**
 * Follows the apps the desktop starts for the user. A share chooser started for the PC's copied
 * files (FileProvider.share) closes the clipboard panel, an overlay that would cover the chooser.
 */
public final class AppManager {
    private static AppManager instance;
    private final Context context;

    private AppManager(Context context) {
        this.context = context;
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context.getApplicationContext());
        }
        return instance;
    }

    public void onShareLaunched() {
        MotoDesktopLog.debug("AppManager", "onShareLaunched");
        Intent intent = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
        intent.setComponent(new ComponentName(this.context, PanelService.class));
        intent.putExtra("extra_check_close", true);
        CommonUtils.startServiceSafely(this.context, intent);
    }
}
