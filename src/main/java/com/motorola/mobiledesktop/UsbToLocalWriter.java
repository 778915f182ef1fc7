package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.OutputStream;

public final class UsbToLocalWriter implements UsbInputListener {

    public final ProxyWorker owner;

    public UsbToLocalWriter(ProxyWorker owner) {
        this.owner = owner;
    }

    /**
     * Only the first len bytes are written, and each chunk is flushed. An IOException is logged
     * and that chunk is dropped.
     */
    @Override
    public final void write(int len, byte[] data) {
        ProxyWorker worker = this.owner;
        OutputStream out = worker.output;
        try {
            out.write(data, 0, len);
            out.flush();
        } catch (IOException e) {
            MotoDesktopLog.debug(worker.logTag, "[usb >> local] error: " + e);
        }
    }
}
