/*
 * Extends the base service data with a list of RunningAppInfo entries that stays null until set.
 */
package com.motorola.mobiledesktop.appstream;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.ArrayList;

public class UploadRunningAppInfo extends BaseServiceData {

    private ArrayList<RunningAppInfo> apps;

    public UploadRunningAppInfo(String type, int errCode) {
        super(type, errCode);
    }

    /**
     * The accessors are named for running app infos but read and write the field apps, which
     * toString prints under that name.
     */
    public ArrayList<RunningAppInfo> getRunningAppInfos() {
        return apps;
    }

    public void setRunningAppInfos(ArrayList<RunningAppInfo> runningAppInfos) {
        this.apps = runningAppInfos;
    }

    @Override
    public String toString() {
        return "UploadRunningAppInfo{" +
                "apps=" + apps +
                '}';
    }
}
