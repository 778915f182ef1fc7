/*
 * Holds one row of the device picker: either a display or a remote client, ordered by its type.
 */
package com.motorola.mobiledesktop.desktop.output;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public class DeviceBean implements Comparable<DeviceBean> {
    /**
     * The type values double as sort keys, lowest first: WS_DEFAULT (1), DISPLAY (2), SEQ (3), WS
     * (4).
     */
    public static final int DEVICE_TYPE_WS_DEFAULT = 1;
    public static final int DEVICE_TYPE_WS = 4;
    public static final int DEVICE_TYPE_DISPLAY = 2;
    public static final int DEVICE_TYPE_SEQ = 3;

    public int type;

    public String deviceName;

    /**
     * 1-based number given only to SEQ rows in the order they are built; 0 for every other type.
     */
    public int sequence;

    /**
     * Set only for DISPLAY rows, where remoteClient stays null.
     */
    public int wifiDisplayId;

    public RemoteClient remoteClient;

    @Override
    public int compareTo(DeviceBean deviceBean) {
        // Types are small positive constants, so the subtraction cannot overflow; beans of the
        // same type compare as equal.
        return this.type - deviceBean.type;
    }

    @Override
    public String toString() {
        return "DeviceBean{" +
                "type=" + type +
                ", deviceName='" + deviceName + '\'' +
                ", sequence=" + sequence +
                ", wifiDisplayId=" + wifiDisplayId +
                '}';
    }
}
