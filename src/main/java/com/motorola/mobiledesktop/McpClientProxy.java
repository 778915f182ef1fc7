/*
 * Relays data between an SSL socket and two pairs of pipe file descriptors on two threads. All
 * fields are filled from outside, so socket and both pipe arrays must be set before start. start
 * wraps inputPipes[0] and outputPipes[1] as auto-closing streams and hands them, with the socket
 * streams, to a McpStreamPump thread and a TaskRunnable7 thread. close shuts all four pipe ends,
 * then the server socket and the socket.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

public final class McpClientProxy {
    public SSLServerSocket serverSocket;
    public SSLSocket socket;
    public CountDownLatch latch;
    public ParcelFileDescriptor[] inputPipes;
    public ParcelFileDescriptor[] outputPipes;
    public boolean started;

    public final void close() {
        ParcelFileDescriptor[] outputPipes = this.outputPipes;
        ParcelFileDescriptor[] inputPipes = this.inputPipes;
        try {
            // All six closes share one try, so the first one that throws is logged as close error
            // and the ones after it are skipped.
            inputPipes[0].close();
            inputPipes[1].close();
            outputPipes[0].close();
            outputPipes[1].close();
            serverSocket.close();
            socket.close();
            MotoDesktopLog.warnNoDetail("McpClientProxy", "close");
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("McpClientProxy", "close error", e);
        }
    }

    public final void start(String str) {
        SSLSocket socket = this.socket;
        try {
            InputStream inputStream = socket.getInputStream();
            OutputStream outputStream = socket.getOutputStream();
            ParcelFileDescriptor.AutoCloseInputStream pipeInputStream = new ParcelFileDescriptor.AutoCloseInputStream(inputPipes[0]);
            ParcelFileDescriptor.AutoCloseOutputStream pipeOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(outputPipes[1]);
            new Thread(new McpStreamPump(this, inputStream, str, outputStream, pipeOutputStream)).start();
            new Thread(new TaskRunnable7(this, pipeInputStream, outputStream, inputStream, 3)).start();
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("McpClientProxy", "start error", e);
        }
    }
}
