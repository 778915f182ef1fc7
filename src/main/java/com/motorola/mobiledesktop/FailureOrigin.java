package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A merged class; kind selects the role. Kind 0 is MotoConnectivityManager's GATT address helper
 * (one shared instance): it gives the Bluetooth address a GATT request to a device goes to.
 */
public final class FailureOrigin {
    public static volatile FailureOrigin instance;
    public final int kind;

    public FailureOrigin(int kind) {
        this.kind = kind;
    }

    /**
     * The device's own Bluetooth address when it is a valid address; otherwise null, and the request
     * finds no GATT connection for it.
     */
    public static String resolveAddress(Context context, String deviceId, String bluetoothAddress) {
        if (!TextUtils.isEmpty(bluetoothAddress) && BluetoothAdapter.checkBluetoothAddress(bluetoothAddress.toUpperCase(Locale.ROOT))) {
            return bluetoothAddress;
        }
        AssistLog.logInfo("MotoConnectivityManager", "resolveAddress, no valid bluetooth address for deviceId:" + deviceId + ", address:" + bluetoothAddress);
        return null;
    }
}
