/*
 * Forwards each chunk arriving from USB to the local output stream of the owning
 * Socks5ClientThread, writing and flushing it at once.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.usbproxy.UsbInputListener;

import java.io.IOException;
import java.io.OutputStream;

public final class UsbToLocalWriter implements UsbInputListener {

    public final Socks5ClientThread owner;

    public UsbToLocalWriter(Socks5ClientThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onUsbInput(byte[] data, int len) {
        Socks5ClientThread worker = this.owner;
        OutputStream out = worker.output;
        try {
            // Only the first len bytes of data are written. An IOException is logged under the
            // thread's name and the chunk is dropped, with the stream left open.
            out.write(data, 0, len);
            out.flush();
        } catch (IOException e) {
            MotoDesktopLog.debug(worker.threadName, "[usb >> local] error: " + e);
        }
    }
}
