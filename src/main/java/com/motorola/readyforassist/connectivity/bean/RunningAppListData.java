/*
 * Holds a reply listing running apps with a command and result code. ver has a getter but nothing
 * in the class sets it. apps is public as well as settable, and getAppList returns that same list,
 * not a copy.
 */
package com.motorola.readyforassist.connectivity.bean;

import com.motorola.mobiledesktop.appstream.RunningAppInfo;

import java.util.List;

public class RunningAppListData {
    private int cmd;

    private int resultCode;

    private String ver;

    public List<RunningAppInfo> apps;

    public List<RunningAppInfo> getAppList() {
        return apps;
    }

    public int getCmd() {
        return cmd;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getVer() {
        return ver;
    }

    public void setApps(List<RunningAppInfo> apps) {
        this.apps = apps;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        // The list is printed through each RunningAppInfo's own toString, and a null list prints
        // as "null".
        return "RunningAppListData{" +
            ", cmd=" + cmd +
            ", ver=" + ver +
            ", resultCode=" + resultCode +
            ", apps=" + apps +
            '}';
    }
}
