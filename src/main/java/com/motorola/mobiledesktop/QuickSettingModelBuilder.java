package com.motorola.mobiledesktop;

/**
 * Builds the DeviceCapability of one quick-setting feature. The feature type decides the service
 * that runs it (the ids LinkState.startConnect, stopConnect and isUsedByOtherDevice switch on):
 * 1 app stream 15, 2 and 3 desktop and mirror 1, 4 webcam 3, 5 sharing 169, 6 hotspot 13,
 * 7 control 22, 8 clipboard 9, 9 universal control 26, 10 share hub 168, 11 extend 202, 13 send
 * files 2, 101 assist 5001, 102 5000, 103 5002, 104 5003 (the display-mode-1 assist). Types
 * without a service (14 files, ...) keep service id 0. Without a device the tile has an empty id
 * and name and device type 4, as LinkState.queryQuickSetting builds them for no device.
 */
public final class QuickSettingModelBuilder {
    public final int type;
    public final String realDeviceId;
    public final String deviceName;
    public final int deviceType;
    public final int scType;

    public QuickSettingModelBuilder(int type) {
        this(type, "", "", 4, 0);
    }

    public QuickSettingModelBuilder(int type, String realDeviceId, String deviceName, int deviceType, int scType) {
        this.type = type;
        this.realDeviceId = realDeviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.scType = scType;
    }

    public static int serviceIdOf(int type) {
        switch (type) {
            case 1:
                return 15;
            case 2:
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
                return 169;
            case 6:
                return 13;
            case 7:
                return 22;
            case 8:
                return 9;
            case 9:
                return 26;
            case 10:
                return 168;
            case 11:
                return 202;
            case 13:
                return 2;
            case 101:
                return 5001;
            case 102:
                return 5000;
            case 103:
                return 5002;
            case 104:
                return 5003;
            default:
                return 0;
        }
    }

    public DeviceCapability build() {
        DeviceCapability capability = new DeviceCapability();
        capability.type = this.type;
        capability.serviceId = serviceIdOf(this.type);
        capability.realDeviceId = this.realDeviceId;
        capability.deviceName = this.deviceName;
        capability.deviceType = this.deviceType;
        capability.scType = this.scType;
        return capability;
    }
}
