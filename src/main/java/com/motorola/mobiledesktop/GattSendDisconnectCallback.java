package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

/**
 * Result of a one-off GATT write made through MotoDiscoveryManager.send (RdpReceiver's un-pair
 * reply, command 3, to a peer whose message could not be decrypted): the result is logged and the
 * GATT link the write opened to that address is closed, whatever the result was, as the BLE
 * channel's one-off sends do (GattDataCallback kind 1).
 */
public final class GattSendDisconnectCallback extends GattRequestCallbackStub {
    public final Context context;
    public final String address;

    public GattSendDisconnectCallback(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    @Override
    public final void onGattRequestResult(int result) {
        MotoDesktopLog.debug("RdpReceiver", "send un-pair to " + this.address + " ret:" + result + ", disconnect");
        MotoDiscoveryManager.getInstance(this.context.getApplicationContext()).disconnect(this.address);
    }
}
