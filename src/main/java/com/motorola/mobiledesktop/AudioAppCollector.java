package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * Walks AppStreamManager.appStreamInfos (display id to stream) and collects the streamed apps that
 * are playing audio - those whose package is in the manager's pendingApps, the packages the core
 * service last reported - as AppInfo entries (package and session) for the syncable-audio message.
 * Kind 0 runs when a display's focused app changes, kind 1 when the playing list changes.
 */
public final class AudioAppCollector implements BiConsumer<Integer, AppStreamInfo> {
    public final int kind;
    public final AppStreamManager manager;
    public final ArrayList list;

    public AudioAppCollector(AppStreamManager manager, ArrayList list, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.list = list;
    }

    @Override
    public final void accept(Integer displayId, AppStreamInfo appStreamInfo) {
        if (appStreamInfo == null || !this.manager.pendingApps.contains(appStreamInfo.packageName)) {
            return;
        }
        AppStreamData.AppInfo appInfo = new AppStreamData.AppInfo();
        appInfo.setPkgName(appStreamInfo.packageName);
        appInfo.setSessionId(appStreamInfo.sessionId);
        this.list.add(appInfo);
    }
}
