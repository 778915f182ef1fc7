/*
 * Mutable holder for one connected device: its id, name, serial, type code, network details and
 * the NfsClient bound to it. The class only stores what its setters are given, with no checks or
 * conversions, and toString prints most fields for logging.
 */
package com.syteza.continuity.board;

import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClient;

public class StationDevice {
    private String deviceId;
    private String deviceName;
    private String sn;
    private int type;
    private NfsClient nfsClient;
    /**
     * Stays -1 until setNetworkType is called, so toString shows -1 for a device whose network
     * type was never set.
     */
    private int networkType = -1;
    private String connectedIp;
    private String localHost;

    /**
     * Codes 1 to 5 meant for the type field. type itself is a plain int and accepts any value, and
     * unset it reads as 0.
     */
    public static class DeviceType {
        public static int PHONE = 1;
        public static int PAD = 2;
        public static int TV = 3;
        public static int DESKTOP = 4;
        public static int NOTEBOOK = 5;
    }

    public String getConnectedIp() {
        return connectedIp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLocalHost() {
        return localHost;
    }

    public int getNetworkType() {
        return networkType;
    }

    public NfsClient getNfsClient() {
        return nfsClient;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public void setConnectedIp(String connectedIp) {
        this.connectedIp = connectedIp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLocalHost(String localHost) {
        this.localHost = localHost;
    }

    public void setNetworkType(int type) {
        this.networkType = type;
    }

    public void setNfsClient(NfsClient nfsClient) {
        this.nfsClient = nfsClient;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints connectedIp under the label "ip", leaves out localHost, and embeds the NfsClient's
     * own toString.
     */
    @Override
    public String toString() {
        return "StationDevice{" +
                "deviceId='" + deviceId + '\'' +
                ", sn='" + sn + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", ip='" + connectedIp + '\'' +
                ", type=" + type +
                ", networkType=" + networkType +
                ", nfsClient=" + nfsClient +
                '}';
    }
}
