/*
 * Data holder that extends the base service data with two AppInfo lists, a token, an app limit, an
 * auto-download flag, a fingerprint and a port. Only port is set by the constructor; every other
 * field stays null, 0 or false until its setter runs.
 */
package com.motorola.mobiledesktop.appstream;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.ArrayList;

public class UploadAppInfoData extends BaseServiceData {

    private ArrayList<AppInfo> apps;

    private ArrayList<AppInfo> wpApps;

    private String token;

    private int appLimit;

    private boolean autoDownload;

    private String fingerprint;

    private long port;

    /**
     * type and errCode go to the base class; port can still be changed later through setPort.
     */
    public UploadAppInfoData(String type, int errCode, long port) {
        super(type, errCode);
        this.port = port;
    }

    public int getAppLimit() {
        return appLimit;
    }

    /**
     * This getter and getWpApps return the stored lists themselves, not copies, so a caller that
     * edits a returned list changes this object's contents.
     */
    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public long getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public ArrayList<AppInfo> getWpApps() {
        return wpApps;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAppLimit(int appLimit) {
        this.appLimit = appLimit;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setPort(long port) {
        this.port = port;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWpApps(ArrayList<AppInfo> wpApps) {
        this.wpApps = wpApps;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UploadAppInfoData{");
        sb.append("port=").append(port);
        sb.append(", autoDownload=").append(autoDownload);
        sb.append(", fingerprint='").append(fingerprint).append('\'');
        sb.append(", appLimit=").append(appLimit);
        sb.append(", apps=").append(apps);
        sb.append(", wpApps=").append(wpApps);
        sb.append(", token=").append(token);
        sb.append('}');
        return sb.toString();
    }
}
