package com.motorola.mobiledesktop;

/**
 * State listener SocketWorkerThread sets on the USB channel it relays through (kind 1): when the
 * channel goes down (UsbChannel.clear reports false) the worker's relay loop stops, and the worker
 * then closes its socket.
 */
public final class ChannelStateCallback implements UsbChannelStateListener2 {
    public final SocketWorkerThread worker;
    public final int kind;

    public ChannelStateCallback(SocketWorkerThread worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public final void onUsbChannelStateChange(boolean connected) {
        AssistLog.logInfo(this.worker.workerName, "channel state connected: " + connected);
        if (!connected) {
            this.worker.running.set(false);
        }
    }
}
