package com.motorola.mobiledesktop;

import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;

import java.util.Comparator;

/**
 * Orders cached running apps for AppStreamManager.syncForegroundApp (kind 1): the app brought to
 * front last (highest window priority, see AppStreamManager.topPriority) comes first, so the
 * foreground app is the first match.
 */
public final class AppOrderComparator implements Comparator {
    public final int kind;

    public AppOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        AppStreamManager$CacheRunningAppData first = (AppStreamManager$CacheRunningAppData) obj;
        AppStreamManager$CacheRunningAppData second = (AppStreamManager$CacheRunningAppData) obj2;
        return Integer.compare(second.appInfo.getPriority(), first.appInfo.getPriority());
    }
}
