package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;

import java.util.Objects;

/**
 * One tile of the dashboard device list: a paired device, a nearby wifi display (type 100 and
 * above) or an IoT companion app. DashboardRepository builds the tiles; the list screens read them
 * and compare them with equals to decide whether a selected tile changed.
 */
public final class DashboardDeviceAdapter {
    public String deviceId;
    public String deviceName;
    /** Below 100 a paired device; 100 a wifi display; IoT tiles take their app's type. */
    public int type;
    public int scType;
    /** The link type: 2 cable, 8 and 9 mobile data. */
    public int networkType;
    /** 2 is drawn as connected, every other value as offline. */
    public int state;
    public int batteryLevel;
    public int orderNumber;
    public int iconCode;
    public int style;
    public int viewType;
    public int count;
    public MotoWifiDisplay wifiDisplay;
    public IotProviderBean iotBean;
    public boolean appInstalled;
    public boolean unknownModel;
    public boolean incompatible;
    public boolean favorite;
    public boolean active;
    public boolean selected;
    public boolean isPreview;
    public boolean previewOnly;
    public boolean isCompanionApp;
    public boolean isDashboard;
    public boolean pluginAttached;
    public boolean pluginEnabled;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DashboardDeviceAdapter)) {
            return false;
        }
        DashboardDeviceAdapter other = (DashboardDeviceAdapter) o;
        return type == other.type && scType == other.scType && networkType == other.networkType
                && state == other.state && batteryLevel == other.batteryLevel && orderNumber == other.orderNumber
                && iconCode == other.iconCode && style == other.style && viewType == other.viewType
                && count == other.count && isDashboard == other.isDashboard
                && appInstalled == other.appInstalled && unknownModel == other.unknownModel
                && incompatible == other.incompatible && favorite == other.favorite && active == other.active
                && selected == other.selected
                && isPreview == other.isPreview && previewOnly == other.previewOnly
                && isCompanionApp == other.isCompanionApp && pluginAttached == other.pluginAttached
                && pluginEnabled == other.pluginEnabled && Objects.equals(deviceId, other.deviceId)
                && Objects.equals(deviceName, other.deviceName)
                && Objects.equals(wifiDisplay, other.wifiDisplay) && Objects.equals(iotBean, other.iotBean);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, deviceName, type, state, batteryLevel, orderNumber, favorite, selected);
    }

    @Override
    public String toString() {
        return "DashboardDeviceAdapter{deviceId=" + deviceId + ", deviceName=" + deviceName + ", type=" + type
                + ", state=" + state + ", networkType=" + networkType + ", favorite=" + favorite
                + ", orderNumber=" + orderNumber + "}";
    }
}
