package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.usbproxy.UsbChannelStateListener;

/**
 * State listener Socks5ClientThread sets on the USB tunnel it relays through (kind 1): when the
 * tunnel goes down (UsbChannel2.reset or a close packet reports false) the worker's relay loop
 * stops, and the worker then closes its socket.
 */
public final class TunnelCallback implements UsbChannelStateListener {
    public final Socks5ClientThread worker;
    public final int kind;

    public TunnelCallback(Socks5ClientThread worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public final void onUsbChannelStateChange(boolean activated) {
        MotoDesktopLog.debug(this.worker.threadName, "channel state connected: " + activated);
        if (!activated) {
            this.worker.running.set(false);
        }
    }
}
