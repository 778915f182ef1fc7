/*
 * Service data carrying hotspot connection details: ssid, password and auth type, a device id, a
 * network-availability value, a usb list, wsPort, fp and token, plus an error code. The two
 * constructors set version and command, and one also sets the error code. Every other field is
 * written through setters and read back unchanged through getters.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.LogFormatter2;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.DebugLog;

import java.io.Serializable;
import java.util.List;

public class HotspotData extends BaseServiceData implements Cloneable, Serializable {
    private int authType;
    private String deviceId;
    private int errorCode;
    private String fp;
    private int netAvailable;
    private String pwd;
    private String ssid;
    private String token;
    /**
     * setUsb stores the caller's list and getUsb returns that same list, so changes made on either
     * side are shared.
     */
    private List<String> usb;
    private int wsPort;

    public HotspotData(String ver, int cmd) {
        super(ver, cmd);
    }

    /**
     * Sets errorCode at construction. The two-argument constructor leaves it at 0, so 0 is what a
     * bean built without an error reports.
     */
    public HotspotData(String ver, int cmd, int errorCode) {
        super(ver, cmd);
        this.errorCode = errorCode;
    }

    public int getAuthType() {
        return this.authType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getFp() {
        return this.fp;
    }

    public int getNetAvailable() {
        return this.netAvailable;
    }

    public String getPwd() {
        return this.pwd;
    }

    public String getSsid() {
        return this.ssid;
    }

    public String getToken() {
        return this.token;
    }

    public List<String> getUsb() {
        return this.usb;
    }

    public int getWsPort() {
        return this.wsPort;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setNetAvailable(int netAvailable) {
        this.netAvailable = netAvailable;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsb(List<String> usb) {
        this.usb = usb;
    }

    public void setWsPort(int wsPort) {
        this.wsPort = wsPort;
    }

    @Override
    public String toString() {
        // The output lists deviceId, cmd, ssid, authType, netAvailable, errorCode, usb, wsPort, fp
        // and token, but not pwd or the version.
        StringBuilder sb = new StringBuilder();
        sb.append("HotspotData{deviceId='");
        sb.append(this.deviceId);
        sb.append("', cmd='");
        sb.append(getCmd());
        sb.append("', ssid='");
        sb.append(this.ssid);
        sb.append("', authType=");
        sb.append(this.authType);
        sb.append(", netAvailable=");
        sb.append(this.netAvailable);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", usb=");
        sb.append(this.usb);
        sb.append(", wsPort=");
        sb.append(this.wsPort);
        sb.append(", fp=");
        sb.append(this.fp);
        sb.append(", token=");
        return LogFormatter2.appendAndBuild(sb, this.token, '}');
    }
}
