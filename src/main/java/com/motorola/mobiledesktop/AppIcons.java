package com.motorola.mobiledesktop;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App icons as the app lists show them: the icon the package manager loaded for the app, badged
 * for the user it belongs to (a work-profile app gets the briefcase badge).
 */
public abstract class AppIcons {

    /**
     * Folder of the app-stream icon files (AppStreamListServiceHelper.loadAppStreamListInfo writes
     * it; the helper deletes the folder when the last app stream ends).
     */
    public static String iconDirPath;

    /**
     * Returns icon badged for user; a null icon stays null. packageName and targetSdkVersion
     * name the app the icon was loaded for.
     */
    public static Drawable getIcon(Context context, String packageName, Drawable icon, int targetSdkVersion, UserHandle user) {
        if (icon == null) {
            return null;
        }
        return context.getPackageManager().getUserBadgedIcon(icon, user);
    }

    /**
     * The recent apps a device gets when nothing was streamed to it yet
     * (AppStreamListServiceHelper.syncRecentAppsToRemote2): the phone's own apps used in the last
     * week that have a launcher activity, most recently used first, at most 10 (the size of the
     * recent-app message). Each entry names the package, its launcher activity and the current
     * user, as RecentAppEntry records do. The list is mutable. This is a reading: the first commit
     * names the call but not its source. Without usage access the list is empty.
     */
    public static List getDefaultRecentApps(Context context) {
        ArrayList<RecentAppEntry> result = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 7L * 24 * 60 * 60 * 1000, now);
        if (stats == null) {
            return result;
        }
        ArrayList<UsageStats> used = new ArrayList<>();
        for (UsageStats usage : stats) {
            if (usage.getLastTimeUsed() > 0 && !context.getPackageName().equals(usage.getPackageName())) {
                used.add(usage);
            }
        }
        Collections.sort(used, (a, b) -> Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed()));
        // The user id of this process (uids are allotted in ranges of 100000 per user).
        int userId = Process.myUid() / 100000;
        for (UsageStats usage : used) {
            if (result.size() >= 10) {
                break;
            }
            String pkg = usage.getPackageName();
            boolean seen = false;
            for (RecentAppEntry entry : result) {
                if (entry.pkg.equals(pkg)) {
                    seen = true;
                    break;
                }
            }
            if (seen) {
                continue;
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch == null || launch.getComponent() == null) {
                continue;
            }
            ComponentName component = launch.getComponent();
            result.add(new RecentAppEntry(pkg, component.getClassName(), userId, usage.getLastTimeUsed()));
        }
        return result;
    }
}
