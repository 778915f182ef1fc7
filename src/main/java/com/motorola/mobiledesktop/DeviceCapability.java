package com.motorola.mobiledesktop;

/**
 * One quick-setting tile for a paired device, built by QuickSettingModelBuilder and filled in by
 * LinkState.queryQuickSetting. type is the feature (1 app stream, 13, 101, ...), serviceId the
 * service that runs it; state is 0 idle, 1 starting and 2 active; busy means another device uses
 * the feature.
 */
public final class DeviceCapability {
    public int type;
    public int serviceId;
    public String realDeviceId;
    public String deviceName;
    public int deviceType;
    public int scType;

    public int state;
    public boolean busy;
    public boolean enable;
    public boolean offline;
    public boolean disabledInSettings;
    public boolean highlight;
    public boolean blockedByDesktop;
    public boolean blockedByExtend;
    public boolean displayBusy;
    public int visibleState;
    /** String res of the feature name the in-use dialog shows (showFunctionAlreadyInUseDialog). */
    public int errorCode;
    /** USB webcam: connectionState 3 is an active USB webcam session unless webcamIgnored. */
    public boolean webcamIgnored;
    public int connectionState;

    public final boolean isActive() {
        return this.state == 2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceCapability)) {
            return false;
        }
        DeviceCapability other = (DeviceCapability) o;
        return type == other.type && serviceId == other.serviceId && deviceType == other.deviceType && scType == other.scType
                && state == other.state && busy == other.busy && enable == other.enable && offline == other.offline
                && disabledInSettings == other.disabledInSettings && highlight == other.highlight
                && blockedByDesktop == other.blockedByDesktop && blockedByExtend == other.blockedByExtend
                && displayBusy == other.displayBusy && visibleState == other.visibleState
                && java.util.Objects.equals(realDeviceId, other.realDeviceId) && java.util.Objects.equals(deviceName, other.deviceName);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(type, serviceId, realDeviceId, state, busy, enable, offline, disabledInSettings, highlight);
    }

    @Override
    public final String toString() {
        return "DeviceCapability{type=" + type + ", serviceId=" + serviceId + ", realDeviceId=" + realDeviceId + ", state=" + state
                + ", busy=" + busy + ", enable=" + enable + ", offline=" + offline + ", disabledInSettings=" + disabledInSettings
                + ", highlight=" + highlight + ", blockedByDesktop=" + blockedByDesktop + ", blockedByExtend=" + blockedByExtend
                + ", displayBusy=" + displayBusy + ", visibleState=" + visibleState + "}";
    }
}
