/*
 * Describes a device for the connectivity layer: ids, name, numeric OS and capability codes, an
 * optional key, version data and per-service version maps. Four constructors fill progressively
 * larger subsets of these fields. Every one of them calls initDeviceType, which sets type from the
 * running application's form factor rather than from any argument. All other fields are plain
 * values; the two maps are stored as given, not copied.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MobileDesktopApplication;

import java.util.Map;

public class Device {
    private int cap;
    private int cloudPush;
    private String deviceId;
    private String deviceName;
    private int i3;
    private String key;
    /**
     * Maps a string key to a minimum long version code. The map object passed in is kept as is.
     */
    private Map<String, Long> minVerCode;
    private int os;
    private String realDeviceId;
    private int scType;
    private Map<String, Integer> serviceVersions;
    private String sku;
    private String sn;
    private int type;
    private long verCode;
    private String verName;

    /**
     * Basic form. key, i3, the version fields, both maps, scType and cloudPush stay null or zero.
     */
    public Device(String deviceId, String realDeviceId, String deviceName, int os, String sku, int cap, String sn) {
        this.deviceId = deviceId;
        this.realDeviceId = realDeviceId;
        this.deviceName = deviceName;
        this.os = os;
        this.sku = sku;
        this.cap = cap;
        this.sn = sn;
        initDeviceType();
    }

    /**
     * Adds key and i3 to the basic set. The version fields and maps still stay null or zero.
     */
    public Device(String deviceId, String realDeviceId, String deviceName, int os, String sku, int cap, String sn, String key, int i3) {
        this.deviceId = deviceId;
        this.realDeviceId = realDeviceId;
        this.deviceName = deviceName;
        this.os = os;
        this.sku = sku;
        this.cap = cap;
        this.key = key;
        this.sn = sn;
        this.i3 = i3;
        initDeviceType();
    }

    /**
     * Fullest form. It takes no i3 or cloudPush, so those stay zero. initDeviceType runs before
     * the version fields are assigned, which does not matter because it writes only type.
     */
    public Device(String deviceId, String realDeviceId, String deviceName, int os, String sku, int cap, String sn, String key, long verCode, String verName, Map<String, Long> minVerCode, Map<String, Integer> serviceVersions, int scType) {
        this.deviceId = deviceId;
        this.realDeviceId = realDeviceId;
        this.deviceName = deviceName;
        this.os = os;
        this.sku = sku;
        this.cap = cap;
        this.key = key;
        this.sn = sn;
        initDeviceType();
        this.verCode = verCode;
        this.verName = verName;
        this.minVerCode = minVerCode;
        this.serviceVersions = serviceVersions;
        this.scType = scType;
    }

    /**
     * Ids only. Every other field except type stays null or zero.
     */
    public Device(String deviceId, String realDeviceId) {
        this.deviceId = deviceId;
        this.realDeviceId = realDeviceId;
        initDeviceType();
    }

    /**
     * Reads DeviceFeatures through the MobileDesktopApplication.instance static field, so it
     * depends on that field being set when a Device is built. A later setType call overrides the
     * result.
     */
    private void initDeviceType() {
        type = DeviceFeatures.getFormFactor(MobileDesktopApplication.instance);
    }

    public int getCap() {
        return cap;
    }

    public int getCloudPush() {
        return cloudPush;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getI3() {
        return i3;
    }

    public String getKey() {
        return key;
    }

    public Map<String, Long> getMinVerCode() {
        return minVerCode;
    }

    public int getOs() {
        return os;
    }

    public String getRealDeviceId() {
        return realDeviceId;
    }

    public int getScType() {
        return scType;
    }

    public Map<String, Integer> getServiceVersions() {
        return serviceVersions;
    }

    public String getSku() {
        return sku;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public long getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public void setCloudPush(int cloudPush) {
        this.cloudPush = cloudPush;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setI3(int i3) {
        this.i3 = i3;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMinVerCode(Map<String, Long> minVerCode) {
        this.minVerCode = minVerCode;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setRealDeviceId(String realDeviceId) {
        this.realDeviceId = realDeviceId;
    }

    public void setScType(int scType) {
        this.scType = scType;
    }

    public void setServiceVersions(Map<String, Integer> serviceVersions) {
        this.serviceVersions = serviceVersions;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    @Override
    public String toString() {
        // Prints all sixteen fields, including key and sn, so logging a Device exposes them.
        return ("Device{deviceId=\'" + deviceId + "\', realDeviceId=\'" + realDeviceId + "\', sn=\'" + sn +
                "\', deviceName=\'" + deviceName + "\', type=" + type + ", os=" + os +
                ", sku=\'" + sku + "\', cap=" + cap + ", key=\'" + key +
                "\', verCode=\'" + verCode + "\', verName=\'" + verName + "\', minVerCode=\'" +
                minVerCode + "\', serviceVersions=\'" + serviceVersions + "\', scType=\'" + scType + "\', cloudPush=\'" +
                cloudPush + "\', i3=\'" + i3 + "\'}");
    }
}
