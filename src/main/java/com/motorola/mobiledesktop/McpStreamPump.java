/*
 * Runs one of three background jobs, chosen by the constructor used. Two are client-side and
 * server-side pumps that copy bytes from a remote stream into a local pipe after a one-message
 * handshake. The third is a cleanup job run when a websocket becomes available for a device. The
 * six fields are untyped and mean different things per mode, and run casts them back by mode, so
 * each constructor's field mapping must match its case. Both pumps block on reads until end of
 * stream or an error, then close their streams and their owner.
 */
package com.motorola.mobiledesktop;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class McpStreamPump implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object source;
    public final Object target;
    public final Object output;
    public final Object extra;

    /**
     * Mode 0: source is the remote input, extra the expected token, output the stream that
     * receives the OK reply, and target the local pipe.
     */
    public McpStreamPump(McpClientProxy mcpClientProxy, InputStream inputStream, String str, OutputStream outputStream, ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream) {
        this.mode = 0;
        this.owner = mcpClientProxy;
        this.source = inputStream;
        this.extra = str;
        this.output = outputStream;
        this.target = autoCloseOutputStream;
    }

    /**
     * Mode 1: source is the remote input, target the local pipe written to, and output and extra
     * the other two streams closed on exit.
     */
    public McpStreamPump(McpProxyConnection mcpProxyConnection, InputStream inputStream, ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream, OutputStream outputStream, ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream) {
        this.mode = 1;
        this.owner = mcpProxyConnection;
        this.source = inputStream;
        this.target = autoCloseOutputStream;
        this.output = outputStream;
        this.extra = autoCloseInputStream;
    }

    /**
     * Mode 2: extra is the device id, source the client that became available, output the
     * connection, and target the string passed on to the callback.
     */
    public McpStreamPump(RemoteConnectionManager remoteConnectionManager, String deviceId, R4WsClient r4WsClient, ClientInfo webSocketConnection, String str) {
        this.mode = 2;
        this.owner = remoteConnectionManager;
        this.extra = deviceId;
        this.source = r4WsClient;
        this.output = webSocketConnection;
        this.target = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.mode) {
            case 0: {
                InputStream inputStream = (InputStream) this.source;
                String token = (String) this.extra;
                OutputStream outputStream = (OutputStream) this.output;
                OutputStream localOutput = (ParcelFileDescriptor.AutoCloseOutputStream) this.target;
                McpClientProxy mcpClientProxy = (McpClientProxy) this.owner;
                try {
                    // Each read copies at most 1024 bytes and reads are not joined, so the token
                    // must arrive within a single read to match.
                    byte[] buffer = new byte[1024];
                    int read;
                    while (true) {
                        read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        MotoDesktopLog.debug("McpClientProxy", "read from remote:" + read);
                        // Once the handshake has passed, each chunk goes to the local pipe
                        // unchanged.
                        if (mcpClientProxy.started) {
                            localOutput.write(buffer, 0, read);
                            if (SmartConnectDebug.forceDebug) {
                                MotoDesktopLog.debug("McpClientProxy", "read from remote:" + new String(Arrays.copyOf(buffer, read)));
                            }
                        } else {
                            // Until the handshake succeeds, the first message must be the expected token
                            String received = new String(Arrays.copyOf(buffer, read));
                            MotoDesktopLog.debug("McpClientProxy", "read from remote, receivedToken length:" + received.length());
                            // The chunk is decoded with the platform default charset and compared
                            // as a whole; a match sends OK and marks the proxy started, and the
                            // token chunk itself is never forwarded.
                            if (token.equals(received)) {
                                outputStream.write("OK".getBytes(StandardCharsets.UTF_8));
                                mcpClientProxy.started = true;
                            }
                            // Counted down on both match and mismatch, so a thread waiting on the
                            // latch always wakes and must then check started.
                            mcpClientProxy.latch.countDown();
                            if (!mcpClientProxy.started) {
                                // A wrong token ends the loop and closes everything; there is no
                                // second attempt.
                                break;
                            }
                        }
                    }
                    // Reached on end of stream, where read is -1, or after a failed handshake,
                    // where read holds that chunk's length.
                    MotoDesktopLog.debug("McpClientProxy", "out, read from remote:" + read);
                    inputStream.close();
                    outputStream.close();
                    mcpClientProxy.close();
                } catch (Exception e) {
                    MotoDesktopLog.errorWithThrowable("McpClientProxy", "Read from remote error", e);
                    try {
                        inputStream.close();
                        outputStream.close();
                        mcpClientProxy.close();
                    } catch (IOException unused) {
                        MotoDesktopLog.errorWithThrowable("McpClientProxy", "close error", e);
                    }
                }
                return;
            }
            case 1: {
                InputStream inputStream = (InputStream) this.source;
                ParcelFileDescriptor.AutoCloseOutputStream localOutput = (ParcelFileDescriptor.AutoCloseOutputStream) this.target;
                OutputStream outputStream = (OutputStream) this.output;
                ParcelFileDescriptor.AutoCloseInputStream localInput = (ParcelFileDescriptor.AutoCloseInputStream) this.extra;
                McpProxyConnection mcpProxyConnection = (McpProxyConnection) this.owner;
                try {
                    byte[] buffer = new byte[1024];
                    int read;
                    while (true) {
                        read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote read from remote:" + read);
                        // running stays false until the peer's first chunk reads OK in any letter
                        // case, and that chunk is not forwarded.
                        if (mcpProxyConnection.running) {
                            localOutput.write(buffer, 0, read);
                            if (SmartConnectDebug.forceDebug) {
                                MotoDesktopLog.debug("McpServerProxy", "read from remote:" + new String(Arrays.copyOf(buffer, read)));
                            }
                        } else {
                            String received = new String(Arrays.copyOf(buffer, read));
                            MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote read from remote, receivedOk:" + received);
                            if ("OK".equalsIgnoreCase(received)) {
                                mcpProxyConnection.running = true;
                            }
                            // Released whether or not OK arrived, so the waiting thread must check
                            // running afterwards.
                            mcpProxyConnection.readyLatch.countDown();
                            if (!mcpProxyConnection.running) {
                                break;
                            }
                        }
                    }
                    MotoDesktopLog.debug("McpServerProxy", "bridgeLocalMcpToRemote out, read from remote:" + read);
                    // Closes both remote streams and both pipe ends before the connection itself.
                    inputStream.close();
                    outputStream.close();
                    localInput.close();
                    localOutput.close();
                    mcpProxyConnection.close();
                } catch (Exception e) {
                    MotoDesktopLog.errorWithThrowable("McpServerProxy", "Read from remote error", e);
                    try {
                        inputStream.close();
                        outputStream.close();
                        localInput.close();
                        localOutput.close();
                        mcpProxyConnection.close();
                    } catch (IOException unused) {
                        MotoDesktopLog.errorWithThrowable("McpServerProxy", "close error", e);
                    }
                }
                return;
            }
            default: {
                RemoteConnectionManager remoteConnectionManager = (RemoteConnectionManager) this.owner;
                String deviceId = (String) this.extra;
                R4WsClient r4WsClient = (R4WsClient) this.source;
                ClientInfo webSocketConnection = (ClientInfo) this.output;
                String str = (String) this.target;
                // Looks up every client known for this device; a null list skips both the cleanup
                // and the callback.
                List listFindClients = remoteConnectionManager.findClients(deviceId);
                MotoDesktopLog.info("R4WsManager", "handleWsAvailable deviceId:" + deviceId + ", r4WsClient:" + r4WsClient + ", current clientList:" + listFindClients + ", keys:" + remoteConnectionManager.clientLists.keySet());
                if (listFindClients != null) {
                    ArrayList staleClients = new ArrayList();
                    for (R4WsClient client : (List<R4WsClient>) listFindClients) {
                        // A client is dropped only if it has status 1, an open session, and a port
                        // different from the new client's; the new client and clients on its port
                        // are kept.
                        if (client != null && client.status == 1 && client.wsPort != r4WsClient.wsPort && client.currentWsSession != null) {
                            client.submit(new ClientCloseTask(client, 0));
                            client.release();
                            staleClients.add(client);
                        }
                    }
                    // Removal happens after the loop rather than during it, so iterating the same
                    // list does not throw ConcurrentModificationException.
                    listFindClients.removeAll(staleClients);
                    DesktopEventHandler connectionCallback = (DesktopEventHandler) remoteConnectionManager.callback;
                    // The callback runs on the hub's executor, not on this thread, and receives
                    // the device id, the connection and the string.
                    if (connectionCallback != null) {
                        ((WebSocketHub) connectionCallback.state).executor.execute(new TaskRunnable7(connectionCallback, deviceId, webSocketConnection, str, 13));
                    }
                }
                return;
            }
        }
    }
}
