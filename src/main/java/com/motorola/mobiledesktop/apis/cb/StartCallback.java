/*
 * Callback that receives a device name and platform string on handshake.
 */
package com.motorola.mobiledesktop.apis.cb;

public interface StartCallback {
    public void onHandShake(String deviceName, String platform);
}
