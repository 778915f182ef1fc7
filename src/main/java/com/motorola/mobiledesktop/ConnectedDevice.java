package com.motorola.mobiledesktop;

/**
 * Row of the connected_device table: a peer device that connected for one service. The key is
 * (sn, serviceId); sn defaults to "1" for rows carried over from before the column existed.
 */
public class ConnectedDevice {
    public String deviceId;
    public int serviceId;
    public String deviceName;
    public long time;
    public String sn;

    public ConnectedDevice() {
    }
}
