/*
 * Holds an app-list message: a command code, version, result code and two lists of AppInfo, apps
 * and wpApps.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.readyforassist.beans.AppInfo;

import java.util.List;

public class AppStreamListData {
    private int cmd;
    private String ver;

    /**
     * Both lists are public and also have getters, so they can be read or replaced either way;
     * they are null until set.
     */
    public List<AppInfo> apps;

    public List<AppInfo> wpApps;

    public List<AppInfo> getApps() {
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

    public List<AppInfo> getWpApps() {
        return wpApps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWpApps(List<AppInfo> wpApps) {
        this.wpApps = wpApps;
    }

    /**
     * Declared after the methods but a normal field; toString leaves it out.
     */
    private int resultCode;

    @Override
    public String toString() {
        return "AppStreamListData{" +
                ", wpApps=" + wpApps +
                ", cmd=" + cmd +
                ", ver='" + ver + '\'' +
                ", apps=" + apps +
                '}';
    }
}
