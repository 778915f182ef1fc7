package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.usbproxy.UsbInputListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The local end of a USB channel the peer opened (UsbChannelManager2: the first packet under a new
 * key), the reverse of Socks5ClientThread: a TCP connection to 127.0.0.1 on the port the packet
 * names (vendorId) is opened, the first payload is written to it and every later payload of the
 * channel follows (its encoder); bytes read from the socket go back over the channel
 * (enqueueWrite) until either side ends, then the channel sends its close and resets. The
 * constructor starts the worker, as the manager only constructs it.
 */
public final class SendTask2 extends Thread {
    public final UsbChannel2 channel;
    public final int productId;
    public final int vendorId;
    public final byte[] firstData;
    public final int firstLength;
    public final byte[] buffer = new byte[16360];
    public Socket socket;

    public SendTask2(UsbChannel2 channel, int productId, int vendorId, byte[] data, int length) {
        super("SendTask2-" + productId + "-" + vendorId);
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
            MotoDesktopLog.debug(tag, "connect local port " + this.vendorId);
            Socket socket = new Socket("127.0.0.1", this.vendorId);
            this.socket = socket;
            final OutputStream output = socket.getOutputStream();
            InputStream input = socket.getInputStream();
            this.channel.encoder = new UsbInputListener() {
                @Override
                public void onUsbInput(byte[] data, int size) {
                    try {
                        output.write(data, 0, size);
                        output.flush();
                    } catch (IOException e) {
                        MotoDesktopLog.debug(SendTask2.this.channel.tag, "write socket error: " + e);
                    }
                }
            };
            if (this.firstLength > 0) {
                output.write(this.firstData, 0, this.firstLength);
                output.flush();
            }
            // Runs until the socket ends or the channel is reset.
            while (this.channel.open) {
                int count = input.read(this.buffer);
                if (count < 0) {
                    break;
                }
                if (count > 0) {
                    // A copy: the queued task keeps the array it is given.
                    this.channel.enqueueWrite(java.util.Arrays.copyOf(this.buffer, count), count);
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.debug(tag, "local relay error: " + e);
        } finally {
            this.channel.sendCloseAndReset();
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (IOException closeError) {
                    MotoDesktopLog.debug(tag, "close socket error: " + closeError);
                }
            }
        }
    }
}
