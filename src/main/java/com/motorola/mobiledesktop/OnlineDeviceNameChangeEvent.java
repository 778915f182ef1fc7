/*
 * An event carrying a device id and its new name; toString renders both as single-quoted fields.
 */
package com.motorola.mobiledesktop;

public final class OnlineDeviceNameChangeEvent {

    public String realDeviceId;

    public String deviceName;

    @Override
    public final String toString() {
        return StringBuilderUtil.appendAll(new StringBuilder("OnlineDeviceNameChangeEvent{realDeviceId='").append(this.realDeviceId).append("', deviceName='"),
                this.deviceName, "'}");
    }
}
