package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The local end of a USB channel the peer opened (UsbChannelManager: the first packet under a new
 * key). It is the reverse of SocketWorkerThread, whose channels carry the port the local client
 * asked for as vendorId: here a TCP connection to 127.0.0.1 on that port is opened, the first
 * payload is written to it and every later payload of the channel follows (strategyListener);
 * bytes read from the socket go back over the channel until either side ends, then the channel
 * sends its finish. The constructor starts the worker, as the manager only constructs it.
 */
public final class ChannelWriteTask extends Thread {
    public final UsbChannel channel;
    public final int productId;
    public final int vendorId;
    public final byte[] firstData;
    public final int firstLength;
    public final byte[] buffer = new byte[16360];
    public Socket socket;

    public ChannelWriteTask(UsbChannel channel, int productId, int vendorId, byte[] data, int length) {
        super("ChannelWriteTask-" + productId + "-" + vendorId);
        this.channel = channel;
        this.productId = productId;
        this.vendorId = vendorId;
        this.firstData = data;
        this.firstLength = length;
        start();
    }

    @Override
    public final void run() {
        String tag = this.channel.tag;
        try {
            AssistLog.logInfo(tag, "connect local port " + this.vendorId);
            Socket socket = new Socket("127.0.0.1", this.vendorId);
            this.socket = socket;
            final OutputStream output = socket.getOutputStream();
            InputStream input = socket.getInputStream();
            this.channel.strategyListener = new StrategyListener() {
                @Override
                public void onStrategyChanged(int length, byte[] data) {
                    try {
                        output.write(data, 0, length);
                        output.flush();
                    } catch (IOException e) {
                        AssistLog.logInfo(ChannelWriteTask.this.channel.tag, "write socket error: " + e);
                    }
                }
            };
            if (this.firstLength > 0) {
                output.write(this.firstData, 0, this.firstLength);
                output.flush();
            }
            // Runs until the socket ends or the channel is cleared.
            while (this.channel.connected) {
                int count = input.read(this.buffer);
                if (count < 0) {
                    break;
                }
                if (count > 0) {
                    // A copy: the queued task keeps the array it is given.
                    this.channel.write(java.util.Arrays.copyOf(this.buffer, count), count);
                }
            }
        } catch (Exception e) {
            AssistLog.logInfo(tag, "local relay error: " + e);
        } finally {
            this.channel.sendFinish();
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (IOException closeError) {
                    AssistLog.logInfo(tag, "close socket error: " + closeError);
                }
            }
        }
    }
}
