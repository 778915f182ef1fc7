/*
 * Runnable that pumps bytes from a local ParcelFileDescriptor input stream to a remote output
 * stream for an McpProxyConnection. It first sends the token to the remote side unless the
 * connection is already running, then waits up to five seconds on the connection's readyLatch.
 * Bytes are copied only if running is true after that wait. When local input ends, or any
 * exception is thrown, the four streams and then the connection are closed.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class McpStreamBridge implements Runnable {
    public final McpProxyConnection server;
    public final InputStream remoteIn;
    public final OutputStream remoteOut;
    public final ParcelFileDescriptor.AutoCloseInputStream localIn;
    public final ParcelFileDescriptor.AutoCloseOutputStream localOut;
    public final String token;


    public McpStreamBridge(McpProxyConnection mcpProxyConnection, String str, OutputStream outputStream, ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream, InputStream inputStream, ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream) {
        this.server = mcpProxyConnection;
        this.token = str;
        this.remoteOut = outputStream;
        this.localIn = autoCloseInputStream;
        this.remoteIn = inputStream;
        this.localOut = autoCloseOutputStream;
    }

    @Override
    public final void run() {
        String token = this.token;
        OutputStream remoteOut = this.remoteOut;
        ParcelFileDescriptor.AutoCloseInputStream localIn = this.localIn;
        InputStream remoteIn = this.remoteIn;
        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = this.localOut;
        McpProxyConnection mcpProxyConnection = this.server;
        try {
            // The token goes out only while the connection is not yet running, encoded as UTF-8
            // bytes.
            if (!mcpProxyConnection.running) {
                MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote send token");
                byte[] bytes = token.getBytes(StandardCharsets.UTF_8);
                remoteOut.write(bytes);
            }
            // await returns after five seconds even if the latch never counts down; its result is
            // ignored and running is checked again below.
            mcpProxyConnection.readyLatch.await(5L, TimeUnit.SECONDS);
            MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote verified:" + mcpProxyConnection.running);
            if (mcpProxyConnection.running) {
                // Copies in chunks of at most 1024 bytes; a 3000-byte message whose reads fill the
                // buffer goes out as writes of 1024, 1024 and 952 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while (true) {
                    read = localIn.read(buffer);
                    if (read != -1) {
                        MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote read from mcp server:" + read);
                        remoteOut.write(buffer, 0, read);
                        if (SmartConnectDebug.forceDebug) {
                            MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote read from mcp server:" + new String(Arrays.copyOf(buffer, read)));
                        }
                    } else {
                        break;
                    }
                }
                MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote read from mcp server:" + read);
            }
            // Reached when local input ends or when running stayed false; the remote streams close
            // first and the connection last.
            remoteIn.close();
            remoteOut.close();
            localIn.close();
            autoCloseOutputStream.close();
            mcpProxyConnection.close();
        }
        catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("McpServerProxy", "Read from mcp server error", e);
            // Same close sequence as the normal path, run after the failure has been logged.
            try {
                remoteIn.close();
                remoteOut.close();
                localIn.close();
                autoCloseOutputStream.close();
                mcpProxyConnection.close();
            }
            catch (IOException e2) {
                MotoDesktopLog.errorWithThrowable("McpServerProxy", "close error", e);
            }
        }
    }
}
