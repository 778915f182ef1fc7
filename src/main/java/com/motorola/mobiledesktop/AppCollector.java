package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Turns each AppInfo of SyncNotificationClipboardActivity.loadNtfData into an AppListItem row,
 * checked when its package is in the activity's enabledPackages, and keeps the first row of each
 * package in the map.
 */
public final class AppCollector implements Consumer {
    public final SyncNotificationClipboardActivity activity;
    public final HashMap rows;
    public final int kind;

    public AppCollector(SyncNotificationClipboardActivity activity, HashMap rows, int kind) {
        this.activity = activity;
        this.rows = rows;
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        AppInfo appInfo = (AppInfo) obj;
        MotoDesktopLog.debug("SyncNotificationClipboardActivity", "loadNtfData bean=" + appInfo);
        AppListItem item = new AppListItem();
        item.icon = appInfo.icon;
        item.packageName = appInfo.pkg;
        item.title = appInfo.name;
        item.checked = this.activity.enabledPackages.contains(appInfo.pkg);
        this.rows.putIfAbsent(appInfo.pkg, item);
    }
}
