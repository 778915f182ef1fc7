/*
 * Bundles the parameters of a file exchange step: a request id, a device id and name, a client
 * address and port, a fingerprint and an int state. The constructor sets them together. Every
 * field except realDeviceId can be replaced later through a setter, and toString renders all seven
 * fields for logs.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.LogFormatter2;

public class FileExPc2PhoneBeforeParamsData {
    private String clientIp;
    private String deviceName;
    private String fingerprint;
    /**
     * No range check is made; any int, including values above 65535, is kept and printed as given.
     */
    private int port;
    private String realDeviceId;
    private String requestId;
    private int state;

    /**
     * Parameters arrive in the order requestId, realDeviceId, deviceName, clientIp, port,
     * fingerprint, state. realDeviceId comes second, so swapping the two leading Strings still
     * compiles but stores each value in the other field.
     */
    public FileExPc2PhoneBeforeParamsData(String requestId, String realDeviceId, String deviceName, String clientIp, int port, String fingerprint, int state) {
        this.requestId = requestId;
        this.deviceName = deviceName;
        this.clientIp = clientIp;
        this.port = port;
        this.fingerprint = fingerprint;
        this.state = state;
        this.realDeviceId = realDeviceId;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getFingerprint() {
        return this.fingerprint;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * realDeviceId has no setter, so the value given to the constructor stays for the object's
     * life.
     */
    public String getRealDeviceId() {
        return this.realDeviceId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getState() {
        return this.state;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileExPc2PhoneParamsData{deviceName='");
        sb.append(this.deviceName);
        sb.append("', clientIp='");
        sb.append(this.clientIp);
        sb.append("', port=");
        sb.append(this.port);
        sb.append(", fingerprint='");
        sb.append(this.fingerprint);
        sb.append("', state=");
        sb.append(this.state);
        sb.append(", requestId='");
        sb.append(this.requestId);
        sb.append("', realDeviceId='");
        return LogFormatter2.appendAndBuild(sb, this.realDeviceId, "'}");
    }
}
