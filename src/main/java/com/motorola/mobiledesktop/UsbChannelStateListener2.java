/*
 * Callback that receives the new USB channel state, true when connected.
 */
package com.motorola.mobiledesktop;

public abstract interface UsbChannelStateListener2 {
    void onUsbChannelStateChange(boolean connected);
}
