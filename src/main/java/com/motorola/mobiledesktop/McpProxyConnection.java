/*
 * Bridges an SSL socket with a pair of ParcelFileDescriptors. start wraps the socket streams and
 * both descriptors, then launches a McpStreamPump thread and a McpStreamBridge thread, each
 * holding this connection. close acts only once: it closes both descriptors and the socket, then
 * runs the optional close listener. The listener field is public and must be set before close runs
 * if it is to be called.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLSocket;

import org.apache.commons.io.IOUtils;

public final class McpProxyConnection
{
	private static final String TAG = "McpServerProxy";
	public final AtomicBoolean closed;
	public CloseCallback onCloseListener;
	public final ParcelFileDescriptor readFd;
	public final CountDownLatch readyLatch;
	public boolean running;
	public final SSLSocket socket;
	public final ParcelFileDescriptor writeFd;

	public McpProxyConnection(SSLSocket sSLSocket, ParcelFileDescriptor parcelFileDescriptor, ParcelFileDescriptor parcelFileDescriptor2)
	{
		this.readyLatch = new CountDownLatch(1);
		this.running = false;
		this.closed = new AtomicBoolean(false);
		this.socket = sSLSocket;
		this.readFd = parcelFileDescriptor;
		this.writeFd = parcelFileDescriptor2;
	}

	public final void close()
	{
		// compareAndSet lets only the first caller through, even under concurrent calls. Every
		// later call returns immediately, so neither resources nor the listener are touched twice.
		if(!this.closed.compareAndSet(false, true)) {
			return;
		}
		try {
			// closeQuietly swallows IOExceptions, so a failure closing one resource does not stop
			// the others from being closed.
			IOUtils.closeQuietly(this.readFd);
			IOUtils.closeQuietly(this.writeFd);
			IOUtils.closeQuietly(this.socket);
			MotoDesktopLog.warnNoDetail(TAG, "close");
		} catch(Exception e) {
			MotoDesktopLog.errorWithThrowable(TAG, "close error", e);
		} finally {
			// The close listener is notified however closing went
			CloseCallback closeCallback = this.onCloseListener;
			if(closeCallback != null) {
				try {
					closeCallback.run();
				} catch(Exception e2) {
					MotoDesktopLog.errorWithThrowable(TAG, "onCloseListener error", e2);
				}
			}
		}
	}

	public final void start(String str)
	{
		SSLSocket sSLSocket = this.socket;
		try {
			InputStream socketInput = sSLSocket.getInputStream();
			OutputStream socketOutput = sSLSocket.getOutputStream();
			// The AutoClose wrappers close their descriptor when the wrapping stream is closed.
			ParcelFileDescriptor.AutoCloseInputStream fdInput = new ParcelFileDescriptor.AutoCloseInputStream(this.readFd);
			ParcelFileDescriptor.AutoCloseOutputStream fdOutput = new ParcelFileDescriptor.AutoCloseOutputStream(this.writeFd);
			// Each thread receives this connection and streams on both sides. Only McpStreamBridge
			// gets the string argument.
			new Thread(new McpStreamPump(this, socketInput, fdOutput, socketOutput, fdInput)).start();
			new Thread(new McpStreamBridge(this, str, socketOutput, fdInput, socketInput, fdOutput)).start();
		} catch(Exception e) {
			// A failure here is only logged. This method does not call close, and any thread
			// already started keeps running.
			MotoDesktopLog.errorWithThrowable(TAG, "start error", e);
		}
	}
}
