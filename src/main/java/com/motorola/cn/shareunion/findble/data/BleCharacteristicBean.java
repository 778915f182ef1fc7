/*
 * Serializable holder for seven values grouped under one BLE characteristic: the strings mac,
 * ssid, key, psk and id, and the ints port and freq. Each value has a plain getter and setter with
 * no checks or conversion.
 */
package com.motorola.cn.shareunion.findble.data;

import java.io.Serializable;

public class BleCharacteristicBean implements Serializable {
    private String mac;
    private String ssid;
    private String key;
    private String psk;
    private String id;
    /**
     * Unset ints read as 0 and unset strings read as null, so a caller cannot tell an unset port
     * from port 0.
     */
    private int port;
    private int freq;

    public int getFreq() {
        return freq;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public int getPort() {
        return port;
    }

    public String getPsk() {
        return psk;
    }

    public String getSsid() {
        return ssid;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
