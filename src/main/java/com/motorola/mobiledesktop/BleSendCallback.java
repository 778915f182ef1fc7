package com.motorola.mobiledesktop;

import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

/**
 * Result of MotoConnectivityManager.sendGattMsg's mDNS send. The fields keep what was sent, so a
 * failed send over the network goes out again over BLE GATT with the same payload and flags.
 */
public final class BleSendCallback implements SendResultCallback {
    public MotoConnectivityManager owner;
    public DeviceBean bean;
    public String json;
    public boolean shouldEncrypt;
    public boolean cloudAllowed;

    @Override
    public void onSuccess(String ip) {
        AssistLog.logInfo("MotoConnectivityManager", "sendGattMsg via mdns success, ip = " + ip);
    }

    @Override
    public void onFailure(int errorCode, String ip, String message) {
        AssistLog.logInfo("MotoConnectivityManager", "sendGattMsg via mdns failed, errorCode = " + errorCode + ", ip = " + ip + ", " + message);
        this.owner.encryptAndSendViaBle(this.bean, this.json, this.shouldEncrypt, this.cloudAllowed);
    }
}
