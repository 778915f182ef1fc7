/*
 * Service data for an outgoing file exchange message. Each overloaded constructor fills one
 * combination of port, service id, error code, fingerprint, request id or text on top of the
 * caller's version and command. Setters then add token, auto-download, file path and the
 * specified-path flag.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.LogFormatter2;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.DebugLog;

public class FileExSendData extends BaseServiceData {
    private boolean autoDownload;
    /**
     * filePath and specifiedPath have setters but no getters here, and toString prints neither of
     * them, nor fingerprint or requestId.
     */
    private String filePath;
    private String fingerprint;
    private boolean specifiedPath;
    private String token;
    private int port;
    private int serviceId;
    private int errorcode;
    private String text;
    private String requestId;

    /**
     * text comes before requestId here, while the (ver, cmd, int, String) overload takes errorcode
     * then text. The type of the third argument therefore decides which field a String lands in.
     */
    public FileExSendData(String ver, int cmd, String text, String requestId) {
        super(ver, cmd);
        this.requestId = requestId;
        this.text = text;
    }

    public FileExSendData(String ver, int cmd, int port) {
        super(ver, cmd);
        this.port = port;
    }

    public FileExSendData(String ver, int cmd, int port, int serviceId) {
        super(ver, cmd);
        this.port = port;
        this.serviceId = serviceId;
    }

    /**
     * Differs from the next overload only in its last parameter type. An int sets errorcode and a
     * String sets fingerprint, so (v, c, 8080, 3, 5) stores errorcode 5 after port 8080 and
     * serviceId 3.
     */
    public FileExSendData(String ver, int cmd, int port, int serviceId, int errorcode) {
        this(ver, cmd, port, serviceId);
        this.errorcode = errorcode;
    }

    public FileExSendData(String ver, int cmd, int port, int serviceId, String fingerprint) {
        this(ver, cmd, port, serviceId);
        this.fingerprint = fingerprint;
    }

    /**
     * A lone String third argument selects this overload and sets requestId, while a lone int
     * selects the port-only one.
     */
    public FileExSendData(String ver, int cmd, String requestId) {
        super(ver, cmd);
        this.requestId = requestId;
    }

    public FileExSendData(String ver, int cmd, int errorcode, String text) {
        super(ver, cmd);
        this.errorcode = errorcode;
        this.text = text;
    }

    public boolean getAutoDownload() {
        return this.autoDownload;
    }

    public String getFingerprint() {
        return this.fingerprint;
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

    public String getToken() {
        return this.token;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSpecifiedPath(boolean specifiedPath) {
        this.specifiedPath = specifiedPath;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileExSendData{port=");
        sb.append(this.port);
        sb.append(", serviceId=");
        sb.append(this.serviceId);
        sb.append(", autoDownload=");
        sb.append(this.autoDownload);
        sb.append(", errorcode=");
        sb.append(this.errorcode);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", token=");
        return LogFormatter2.appendAndBuild(sb, this.token, '}');
    }
}
