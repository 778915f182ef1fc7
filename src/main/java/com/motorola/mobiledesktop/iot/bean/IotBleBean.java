/*
 * Value holder for an IoT device found over BLE: address, SKU, name and icon are fixed at
 * construction, and only the state can change afterwards, starting at IDLE. toString passes the
 * address through AddressMasker.getMetaInfoStr instead of printing it directly, and leaves out the
 * icon.
 */
package com.motorola.mobiledesktop.iot.bean;

import android.graphics.drawable.Drawable;

import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.BleState;

public class IotBleBean {
    private String mac;
    private String sku;
    private String deviceName;
    private Drawable icon;
    private BleState state = BleState.IDLE;

    public String getDeviceName() {
        return this.deviceName;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getMac() {
        return this.mac;
    }

    public String getSku() {
        return this.sku;
    }

    public BleState getState() {
        return this.state;
    }

    public void setState(BleState state) {
        this.state = state;
    }

    public IotBleBean(String mac, String sku, String deviceName, Drawable icon) {
        this.mac = mac;
        this.sku = sku;
        this.deviceName = deviceName;
        this.icon = icon;
    }

    @Override
    public String toString() {
        // The icon is not printed.
        return "IotBleBean{" +
                "mac='" + AddressMasker.getMetaInfoStr(mac) + '\'' +
                ", sku='" + sku + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
