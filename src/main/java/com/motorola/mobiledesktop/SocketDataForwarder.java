package com.motorola.mobiledesktop;

import java.io.IOException;

/**
 * Data callback of a proxied USB channel (UsbChannel hands each received payload to its
 * strategyListener): the bytes are written on to the local socket of the SocketWorkerThread that
 * opened the channel.
 */
public final class SocketDataForwarder implements StrategyListener {
    public final SocketWorkerThread worker;

    public SocketDataForwarder(SocketWorkerThread worker) {
        this.worker = worker;
    }

    @Override
    public final void onStrategyChanged(int length, byte[] data) {
        try {
            this.worker.output.write(data, 0, length);
            this.worker.output.flush();
        } catch (IOException e) {
            AssistLog.logInfo(this.worker.workerName, "write socket error: " + e);
        }
    }
}
