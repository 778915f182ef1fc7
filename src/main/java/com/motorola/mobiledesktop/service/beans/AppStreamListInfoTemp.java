/*
 * Groups three lists for an app stream listing: app entries, icon paths and a second set of
 * AppInfo entries under the wp name. Each list starts empty. The getters hand out the live list,
 * so anything a caller adds to it changes this holder directly.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.appstream.AppInfo;

import java.util.ArrayList;

public class AppStreamListInfoTemp {

    private ArrayList<AppInfo> appInfos = new ArrayList<>();
    private ArrayList<String> iconPathList = new ArrayList<>();
    private ArrayList<AppInfo> wpAppInfos = new ArrayList<>();

    public ArrayList<AppInfo> getAppInfos() {
        return appInfos;
    }

    public ArrayList<String> getIconPathList() {
        return iconPathList;
    }

    public ArrayList<AppInfo> getWpAppInfos() {
        return wpAppInfos;
    }

    public void setAppInfos(ArrayList<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public void setIconPathList(ArrayList<String> iconPathList) {
        this.iconPathList = iconPathList;
    }

    public void setWpAppInfos(ArrayList<AppInfo> wpAppInfos) {
        this.wpAppInfos = wpAppInfos;
    }
}
