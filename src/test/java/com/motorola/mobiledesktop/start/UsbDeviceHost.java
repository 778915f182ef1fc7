package com.motorola.mobiledesktop.start;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * A host class: Android's USB host stack moving bulk transfers to and from an attached device (UsbDeviceConnection
 * .bulkTransfer: on an IN endpoint it waits for the device's next transfer, up to the timeout, 0 for ever; on an OUT
 * endpoint the device receives the bytes). Robolectric's connection takes every transfer as outgoing, an IN read too;
 * here the device's transfers (deviceSends) are what an IN read returns and each OUT transfer is kept as the device
 * receives it (sentToDevice).
 */
@Implements(UsbDeviceConnection.class)
public class UsbDeviceHost extends ShadowUsbDeviceConnection {
    /** The device's transfers, in order, for the host's IN reads. */
    public final BlockingQueue<byte[]> fromDevice = new LinkedBlockingQueue<>();
    /** The host's OUT transfers, in order, as the device receives them. */
    public final BlockingQueue<byte[]> sentToDevice = new LinkedBlockingQueue<>();

    /** The device sends data on its IN endpoint. */
    public void deviceSends(byte[] data) {
        fromDevice.add(data.clone());
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            byte[] data = new byte[length];
            System.arraycopy(buffer, offset, data, 0, length);
            sentToDevice.add(data);
            return length;
        }
        try {
            byte[] data = timeout == 0 ? fromDevice.take() : fromDevice.poll(timeout, TimeUnit.MILLISECONDS);
            if (data == null) {
                return -1;
            }
            int count = Math.min(length, data.length);
            System.arraycopy(data, 0, buffer, offset, count);
            return count;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
