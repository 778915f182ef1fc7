package com.motorola.cn.shareunion.findble.data;

/**
 * What BleGattCallback (kind 0) hands to its connection's handler with a connect-state or
 * service-discovery message: the GATT status of the callback and, for a disconnect while
 * connected, whether the connection was active.
 */
public final class BleConnectStateParameter {
    private final int status;
    private boolean active;

    public BleConnectStateParameter(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
