/*
 * Mutable holder for a device's id, name, numeric os, scType and type codes, and its version code
 * and name. No constructor is declared, so every field starts as null or zero until a setter fills
 * it. No setter checks or changes the value it is given.
 */
package com.motorola.mobiledesktop.connectivity.bean;

public class AccDevice {
    private String deviceId;

    private String deviceName;

    private int os;

    private int scType;

    private int type;

    /**
     * A long, unlike the other numeric codes, so version codes beyond the int range fit here.
     */
    private long verCode;

    private String verName;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getOs() {
        return this.os;
    }

    public int getScType() {
        return this.scType;
    }

    public int getType() {
        return this.type;
    }

    public long getVerCode() {
        return this.verCode;
    }

    public String getVerName() {
        return this.verName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setScType(int scType) {
        this.scType = scType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerCode(long verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
