/*
 * A callback that receives USB input as a byte array together with a separate size value.
 */
package com.motorola.mobiledesktop.connectivity.usbproxy;

public interface UsbInputListener {

    void onUsbInput(byte[] data, int size);
}
