/*
 * Service data for a file exchange message carrying connection details (port, service id,
 * fingerprint, token), a request id, a pairing value, an auto-download flag, an error code and
 * text. Version and command come from the caller. Every other field starts at its default (0,
 * false or null) and is set through setters or filled from outside. getters read the values back
 * unchanged.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.LogFormatter2;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.DebugLog;

public class FileExReceiveData extends BaseServiceData {
    private boolean autoDownload;
    private int errorcode;
    /**
     * fexId and text have getters but no setters, so they read as 0 and null unless the fields are
     * filled reflectively.
     */
    private int fexId;
    private String fingerprint;
    private int paired;
    private int port;
    private String requestId;
    private int serviceId;
    private String text;
    private String token;

    public FileExReceiveData(String ver, int cmd) {
        super(ver, cmd);
    }

    public boolean getAutoDownload() {
        return this.autoDownload;
    }

    public int getErrorcode() {
        return this.errorcode;
    }

    public int getFexId() {
        return this.fexId;
    }

    public String getFingerprint() {
        return this.fingerprint;
    }

    public int getPaired() {
        return this.paired;
    }

    public int getPort() {
        return this.port;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getServiceId() {
        return this.serviceId;
    }

    public String getText() {
        return this.text;
    }

    public String getToken() {
        return this.token;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setPaired(int paired) {
        this.paired = paired;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The log line covers port, serviceId, autoDownload, errorcode and token only;
        // fingerprint, requestId, text, paired and fexId are left out, so add them here if logs
        // need them.
        StringBuilder sb = new StringBuilder();
        sb.append("FileExReceiveData{port=");
        sb.append(this.port);
        sb.append(", serviceId=");
        sb.append(this.serviceId);
        sb.append(", autoDownload=");
        sb.append(this.autoDownload);
        sb.append(", errorcode=");
        sb.append(this.errorcode);
        sb.append(", token=");
        return LogFormatter2.appendAndBuild(sb, this.token, '}');
    }
}
