package com.motorola.cn.shareunion.findble.data;

/**
 * The share GATT server's read value, sent as JSON: the device's address, its busy state ("1"
 * busy, "0" free) and, when a key exchange is offered, its EC public key in Base64.
 */
public class BleGattReadValue {
    private String mac;
    private String state;
    private String key;

    public BleGattReadValue(String mac, String state, String key) {
        this.mac = mac;
        this.state = state;
        this.key = key;
    }

    public String getMac() {
        return mac;
    }

    public String getState() {
        return state;
    }

    public String getKey() {
        return key;
    }
}
