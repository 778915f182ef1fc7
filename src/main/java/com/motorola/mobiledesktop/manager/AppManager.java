package com.motorola.mobiledesktop.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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
    /** Runs the manager's queued work (MainActivity queues loadApps here). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The launchable apps the desktop can start, as last loaded by loadApps. */
    public final List<ResolveInfo> apps = new ArrayList<>();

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

    /**
     * Loads the apps the desktop can start for the user: the launcher activities installed.
     */
    public void loadApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = this.context.getPackageManager().queryIntentActivities(intent, 0);
        synchronized (this.apps) {
            this.apps.clear();
            this.apps.addAll(found);
        }
        MotoDesktopLog.debug("AppManager", "loadApps: " + found.size());
    }
}
