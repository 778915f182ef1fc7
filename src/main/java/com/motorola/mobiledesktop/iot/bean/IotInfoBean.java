/*
 * Groups a version, a minimum version, a list of companion app entries and a list of device
 * descriptions into one Serializable object. The list getters never return null: when a list is
 * unset they hand back a fresh empty list, so callers can iterate directly.
 */
package com.motorola.mobiledesktop.iot.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IotInfoBean implements Serializable {
    private int version;

    private int minVersion;

    private List<CompanionAppInfo> companionAppList;

    private List<IotDeviceInfo> deviceList;

    public IotInfoBean(int version, int minVersion, List<CompanionAppInfo> companionAppList, List<IotDeviceInfo> deviceList) {
        this.version = version;
        this.minVersion = minVersion;
        this.companionAppList = companionAppList;
        this.deviceList = deviceList;
    }

    /**
     * A fresh empty list returned for a null field is not stored, so adding to it leaves the bean
     * unchanged; call setCaInfoList to attach a list.
     */
    public List<CompanionAppInfo> getCaInfoList() {
        if (companionAppList == null) {
            return new ArrayList<>();
        } else {
            return companionAppList;
        }
    }

    /**
     * Same null handling as getCaInfoList; use setIotInfoList to store a list.
     */
    public List<IotDeviceInfo> getIotInfoList() {
        if (deviceList == null) {
            return new ArrayList<>();
        } else {
            return deviceList;
        }
    }

    public int getMinVersion() {
        return minVersion;
    }

    public int getVersion() {
        return version;
    }

    public void setCaInfoList(List<CompanionAppInfo> companionAppList) {
        this.companionAppList = companionAppList;
    }

    public void setIotInfoList(List<IotDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "IotInfoBean{" +
                "version='" + version + '\'' +
                "\n, minVersion='" + minVersion + '\'' +
                "\n, companionAppList='" + companionAppList + '\'' +
                "\n, deviceList='" + deviceList + '\'' +
                '}';
    }
}
