/*
 * A USB transport that registers an input listener, writes a byte buffer with a length, and
 * reports a version number.
 */
package com.motorola.mobiledesktop.connectivity.usbproxy;

public interface UsbChannelProvider {
    void observeInput(UsbInputListener input);

    boolean write(byte[] data, int len);

    int getUseVersion();
}
