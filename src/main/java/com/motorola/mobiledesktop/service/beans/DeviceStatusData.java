/*
 * Snapshot of the device's status, carried as a BaseServiceData payload: radios and signal levels,
 * battery and charging, screen, fold state, names, account and capability flags. Most setters
 * store a value only when it differs and return true in that case, so a caller can apply several
 * updates and act only if any reported a change. Capabilities live in a map from capability type
 * to a bit mask, edited either wholesale or bit by bit through the two setCap forms. clone gives
 * the copy its own capability map.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeviceStatusData extends BaseServiceData {
    /**
     * Static, so it is shared by every instance and is separate from the version passed to the
     * base constructor.
     */
    public static String ver = "1";
    private boolean bluetooth;
    private boolean wifi;
    private int wifiSignal;
    private boolean data;
    private int dataSignal;

    private long accountId;
    private int battery;
    private boolean isCharging;
    private int chargePlug;
    private int screen;
    private boolean usbReady;
    private String deviceName;
    private String realDeviceName;
    private String model;
    private boolean adb;
    private int accessAllFiles;

    private boolean lite;

    private int deviceType;
    private int foldType;
    private int foldState;

    private int wallpaperState;

    // capability type -> capability value (bit flags)
    private Map<Integer, Integer> cap = new HashMap<>();
    /**
     * Replaced wholesale by setAiCapabilities; the getter returns the live list.
     */
    private List<AICapabilityData.AICapabilityItemData> AiCapabilities = new ArrayList<>();

    /**
     * Replaces the whole mask for capType. Returns false when the stored value already equals
     * capValue, and true otherwise, including the first time a type is set. Example: with 6
     * stored, a call with 6 gives false; a call with 4 stores 4 and gives true.
     */
    public boolean setCap(int capType, int capValue) {
        Integer oriValue = cap.get(capType);
        boolean change = true;
        if(oriValue != null && oriValue == capValue) {
            change = false;
        } else {
            cap.put(capType, capValue);
        }
        return change;
    }

    /**
     * Sets or clears bits in one capability mask. With no entry yet, capValue is stored as-is and
     * true is returned, whatever isAdd says. Otherwise bits are added only when none of capValue's
     * bits are already set, and removed when at least one is set. Example: with 5 (0b101) stored,
     * adding 2 gives 7 and removing 4 gives 1. Adding 6 changes nothing, because 5 & 6 = 4.
     */
    public boolean setCap(int capType, int capValue, boolean isAdd) {
        Integer oriValue = cap.get(capType);
        boolean change = false;
        if(oriValue ==null) {
            oriValue = capValue;
            change = true;
        } else {
            if((oriValue & capValue) == 0 && isAdd) {
                oriValue |= capValue;
                change = true;
            }
            if((oriValue & capValue) != 0 && !isAdd) {
                oriValue &= ~capValue;
                change = true;
            }
        }
        // The map is written only when a change was found, so a call with no effect leaves the
        // stored Integer as it was.
        if (change) {
            cap.put(capType, oriValue);
        }
        return change;
    }

    /**
     * Sets version "1" and service id 1 for the base envelope.
     */
    public DeviceStatusData() {
        super("1", 1);
    }

    public int getAccessAllFiles() {
        return accessAllFiles;
    }

    public long getAccountId() {
        return accountId;
    }

    /**
     * Returns the live map; writing to it directly bypasses the change reporting of setCap.
     */
    public Map<Integer, Integer> getCap() {
        return cap;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public int getFoldState() {
        return foldState;
    }

    /**
     * super.clone copies the fields, then cap is replaced with a copy so setCap on either object
     * leaves the other alone. The AI capability list is left as super.clone produced it. If
     * cloning throws, the error is logged and a fresh default instance is returned, without any
     * current values.
     */
    @Override
    public DeviceStatusData clone() {
        try {
            DeviceStatusData d = (DeviceStatusData)super.clone();
            d.cap = new HashMap<>(cap);
            return d;
        } catch (Exception e) {
            MotoDesktopLog.e ("DeviceStatusData", "clone failure:", e);
        }
        return new DeviceStatusData();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRealDeviceName() {
        return realDeviceName;
    }

    public int getFoldType() {
        return foldType;
    }

    public int getScreen() {
        return screen;
    }

    public List<AICapabilityData.AICapabilityItemData> getAiCapabilities() {
        return AiCapabilities;
    }

    /**
     * Same change-reporting pattern as the other boolean setters: assign only on a difference and
     * return whether it happened.
     */
    public boolean setAccessAllFiles(int accessAllFiles) {
        boolean change = false;
        if (this.accessAllFiles != accessAllFiles) {
            this.accessAllFiles = accessAllFiles;
            change = true;
        }
        return change;
    }

    public boolean setAccountId(long accountId) {
        boolean change =false;
        if (this.accountId != accountId) {
            this.accountId = accountId;
            change = true;
        }
        return change;
    }

    /**
     * Plain assignment with no change report, as also in setAiCapabilities, setFoldType, setLite,
     * setModel and setWallpaperState. These cannot tell the caller whether the value differed.
     */
    public void setAdb(boolean adb) {
        this.adb = adb;
    }
    public void setAiCapabilities(List<AICapabilityData.AICapabilityItemData> aiCapabilities) {
        AiCapabilities = aiCapabilities;
    }

    public boolean setBattery(int battery) {
        boolean change = false;
        if (this.battery != battery) {
            this.battery = battery;
            change = true;
        }
        return change;
    }

    public boolean setBluetooth(boolean bluetooth) {
        boolean change = false;
        if (this.bluetooth != bluetooth) {
            this.bluetooth = bluetooth;
            change = true;
        }
        return change;
    }

    public boolean setChargePlug(int chargePlug) {
        boolean change = false;
        if (this.chargePlug != chargePlug) {
            this.chargePlug = chargePlug;
            change = true;
        }
        return change;
    }

    public boolean setCharging(boolean charging) {
        boolean change = false;
        if (this.isCharging != charging) {
            this.isCharging = charging;
            change = true;
        }
        return change;
    }

    public boolean setData(boolean data) {
        boolean change = false;
        if (this.data != data) {
            this.data = data;
            change = true;
        }
        return change;
    }

    public boolean setDataSignal(int dataSignal) {
        boolean change = false;
        if (this.dataSignal != dataSignal) {
            this.dataSignal = dataSignal;
            change = true;
        }
        return change;
    }

    /**
     * Compares with Objects.equals, so null to null counts as unchanged, while null to a name or a
     * name to null counts as a change.
     */
    public boolean setDeviceName(String deviceName) {
        boolean change = false;
        if (!Objects.equals(this.deviceName, deviceName)) {
            this.deviceName = deviceName;
            change = true;
        }
        return change;
    }

    public boolean setDeviceType(int deviceType) {
        boolean change = false;
        // Boxing and then equals gives the same result as comparing the two ints directly.
        if (!(Integer.valueOf(this.deviceType).equals(deviceType))) {
            this.deviceType = deviceType;
            change = true;
        }
        return change;
    }

    public boolean setFoldState(int foldState) {
        boolean change = false;
        if (this.foldState != foldState) {
            this.foldState = foldState;
            change = true;
        }
        return change;
    }

    public void setFoldType(int foldType) {
        this.foldType = foldType;
    }

    public void setLite(boolean lite) {
        this.lite = lite;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Tracked separately from deviceName, with the same null-aware comparison.
     */
    public boolean setRealDeviceName(String realDeviceName) {
        boolean change = false;
        if (!Objects.equals(this.realDeviceName, realDeviceName)) {
            this.realDeviceName = realDeviceName;
            change = true;
        }
        return change;
    }

    public boolean setScreen(int screen) {
        boolean change = false;
        if (this.screen != screen) {
            this.screen = screen;
            change = true;
        }
        return change;
    }

    public boolean setUsbReady(boolean usbReady) {
        boolean change = false;
        if (this.usbReady != usbReady) {
            this.usbReady = usbReady;
            change = true;
        }
        return change;
    }

    public void setWallpaperState(int wallpaperState) {
        this.wallpaperState = wallpaperState;
    }

    public boolean setWifi(boolean wifi) {
        boolean change = false;
        if (this.wifi != wifi) {
            this.wifi = wifi;
            change = true;
        }
        return change;
    }

    public boolean setWifiSignal(int wifiSignal) {
        boolean change = false;
        if (this.wifiSignal != wifiSignal) {
            this.wifiSignal = wifiSignal;
            change = true;
        }
        return change;
    }

    @Override
    public String toString() {
        // Lists every instance field except deviceType. Names are printed as they are, with no
        // masking.
        return "DeviceStatusData{" +
                "bluetooth=" + bluetooth +
                ", wifi=" + wifi +
                ", wifiSignal=" + wifiSignal +
                ", data=" + data +
                ", dataSignal=" + dataSignal +
                ", accountId=" + accountId +
                ", battery=" + battery +
                ", isCharging=" + isCharging +
                ", chargePlug=" + chargePlug +
                ", screen=" + screen +
                ", foldType=" + foldType +
                ", foldState=" + foldState +
                ", usbReady=" + usbReady +
                ", deviceName='" + deviceName +
                "', realDeviceName=" + realDeviceName +

                ", model=" + model +
                ", wallpaperState=" + wallpaperState +
                ", lite=" + lite +
                ", adb=" + adb +
                ", accessAllFiles=" + accessAllFiles +
                ", cap=" + cap +
                "', AICapabilities=" + AiCapabilities +
                "}";
    }
}
