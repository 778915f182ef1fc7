/*
 * Holds a status snapshot of the remote device, with version "1" and command 1 fixed by the
 * no-argument constructor. Only accessAllFiles and the AI capability list have setters. The other
 * private fields have no writer here, so they keep their defaults unless set reflectively.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Status information of the remote device
 */
public class RemoteDeviceStatusData extends BaseServiceData {
    private int battery;

    /**
     * The map is created once and is final. getCap returns this same map, so callers who modify it
     * change this object's state.
     */
    private final Map<Integer, Integer> cap = new HashMap<Integer, Integer>();

    private int accessAllFiles;

    private String deviceName;

    private String realDeviceName;
    private int dndState;

    private String wallpaper;

    private String model;

    /**make sure to init it*/
    private List<AICapabilityData.AICapabilityItemData> AiCapabilities = new ArrayList<>();

    public RemoteDeviceStatusData() {
        super("1", 1);
    }

    public int getAccessAllFiles() {
        return accessAllFiles;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AICapabilityData.AICapabilityItemData> getAiCapabilities() {
        return AiCapabilities;
    }

    public int getBattery() {
        return battery;
    }

    public Map<Integer, Integer> getCap() {
        return cap;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDndState() {
        return dndState;
    }

    public String getModel() {
        return model;
    }

    public String getRealDeviceName() {
        return realDeviceName;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setAccessAllFiles(int accessAllFiles) {
        this.accessAllFiles = accessAllFiles;
    }

    public void setAiCapabilities(List<AICapabilityData.AICapabilityItemData> aiCapabilities) {
        // Replaces the reference as given. Passing null discards the initial empty list, and
        // getAiCapabilities then returns null.
        AiCapabilities = aiCapabilities;
    }

    @Override
    public String toString() {
        // realDeviceName, dndState, wallpaper and model are left out of the string.
        return "RemoteDeviceStatusData{"
                + "cap=" + cap
                + ",battery=" + battery
                + ",accessAllFiles=" + accessAllFiles
                + ", deviceName='" + deviceName + '\''
                + ", AICapabilities='" + AiCapabilities + '\''
                + '}';
    }
}
