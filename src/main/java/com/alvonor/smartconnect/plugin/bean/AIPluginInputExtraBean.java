/*
 * Groups device details that travel with a plugin input: the current device and a list of remote
 * devices, each described by the nested AIPluginExtraDeviceInfo holder.
 */
package com.alvonor.smartconnect.plugin.bean;

import java.util.ArrayList;
import java.util.List;

public class AIPluginInputExtraBean {

    /**
     * Starts as an empty list, so getRemoteDevices is non-null until setRemoteDevices passes null;
     * the getter hands back the live list, so callers that add to it change this bean.
     */
    private List<AIPluginExtraDeviceInfo> remoteDevices = new ArrayList<>();
    /**
     * Null until setCurrentDevice is called.
     */
    private AIPluginExtraDeviceInfo currentDevice;

    public AIPluginExtraDeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    public List<AIPluginExtraDeviceInfo> getRemoteDevices() {
        return remoteDevices;
    }

    public void setCurrentDevice(AIPluginExtraDeviceInfo currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * Replaces the list reference without copying it, so later changes by the caller show up here.
     */
    public void setRemoteDevices(List<AIPluginExtraDeviceInfo> remoteDevices) {
        this.remoteDevices = remoteDevices;
    }

    @Override
    public String toString() {
        return "AIPluginInputExtraBean{" +
                "remoteDevices=" + remoteDevices +
                ", currentDevice=" + currentDevice +
                '}';
    }

    /**
     * Plain holder for one device's id, type code, model and the three names it may be known by;
     * every field is null or 0 until set.
     */
    public static class AIPluginExtraDeviceInfo {
        private String deviceId;
        private int deviceType;
        private String localAliasName;
        private String model;
        private String realDeviceName;
        private String remoteAliasName;

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getLocalAliasName() {
            return localAliasName;
        }

        public String getModel() {
            return model;
        }

        public String getRealDeviceName() {
            return realDeviceName;
        }

        public String getRemoteAliasName() {
            return remoteAliasName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLocalAliasName(String localAliasName) {
            this.localAliasName = localAliasName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setRealDeviceName(String realDeviceName) {
            this.realDeviceName = realDeviceName;
        }

        public void setRemoteAliasName(String remoteAliasName) {
            this.remoteAliasName = remoteAliasName;
        }
    }
}
