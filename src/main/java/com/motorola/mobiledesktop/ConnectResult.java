/*
 * Mutable holder for a connection outcome, with device id, connect state and display mode, printed
 * by toString.
 */
package com.motorola.mobiledesktop;

public final class ConnectResult {
    public String deviceId;
    public int connectState;
    public int displayMode;

    @Override
    public final String toString() {

        StringBuilder stringBuilder = new StringBuilder("ConnectResult{deviceId=");
        stringBuilder.append(deviceId);
        stringBuilder.append(", connect=");
        stringBuilder.append(connectState);
        stringBuilder.append(", error=");
        // The error slot is written as a fixed 0, since no field holds an error value.
        stringBuilder.append(0);
        stringBuilder.append(", displayMode=");
        stringBuilder.append(displayMode);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
