/*
 * A callback told through one flag whether the USB channel is activated or deactivated.
 */
package com.motorola.mobiledesktop.connectivity.usbproxy;

public interface UsbChannelStateListener {
    void onUsbChannelStateChange(boolean activated);
}
