/*
 * Wraps a device id in a message with version 1 and command 1. As an inner class, the nested
 * DeviceData also holds a reference to its enclosing bean.
 */
package com.motorola.readyforassist.connectivity.bean;

public class RealIdBean {
    private int ver;

    private int cmd;

    private DeviceData device;

    public RealIdBean(String id) {
        ver = 1;
        cmd = 1;
        device = new DeviceData(id);
    }

    public class DeviceData {
        private String deviceId;

        public DeviceData(String id) {
            deviceId = id;
        }
    }
}
