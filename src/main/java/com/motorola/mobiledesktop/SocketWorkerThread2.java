/*
 * The three jobs share one pattern: run() loops on blocking I/O or polling, and it stops when a
 * flag on the owner is cleared from another thread or the channel fails. The socket reader never
 * acts on failures itself. It posts a SocketWorkerRunnable carrying a reason code to the owner's
 * main handler, and it hands decoded packets to the owner's executor so reading never waits on
 * dispatch. The DHCP and peer jobs write their outcome back into owner fields (dhcpSocket,
 * dhcpGatewaysAdded, requested).
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.clouddrive.server.DriveServer;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * One worker class whose run() does one of three jobs chosen by kind: 0 reads packets from a
 * DriveServer socket, 1 relays DHCP datagrams for a UsbTetherStateMachine, and any other value
 * polls Wi-Fi Direct peer IPs for a WifiDirectController. The owner must be of the type that
 * kind expects, or run() throws ClassCastException.
 */
public final class SocketWorkerThread2 extends Thread {
    /**
     * Fixed at construction; run() checks it once, so one thread instance performs one job for its
     * whole life.
     */
    public final int kind;
    public final Object owner;

    /**
     * Loops because InputStream.read may return fewer bytes than asked. For example, with
     * targetSize 4, a read of 3 then a read of 1 ends the loop with offset 4. It returns null if
     * the stream ends before targetSize bytes arrive, dropping any partial data. A targetSize of 0
     * returns an empty array without reading.
     */
    public static byte[] readFully(InputStream in, int targetSize)
            throws IOException {
        byte[] data = new byte[targetSize];
        for (int offset = 0; offset < targetSize;) {
            int bytesRead = in.read(data, offset, targetSize - offset);
            if (bytesRead == -1) {
                return null;
            } else {
                offset += bytesRead;
            }
        }
        return data;
    }

    public SocketWorkerThread2(final Object o, final int kind) {
        this.kind = kind;
        owner = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    final DriveServer handler = (DriveServer) owner;
                    try {
                        // A SecurityException here is only printed; the reader goes on at its
                        // current priority.
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    } catch(final SecurityException e) {
                        e.printStackTrace();
                    }

                    InputStream in = null;
                    try {
                        in = handler.socket.getInputStream();

                        // Each pass reads one frame: a 4-byte length prefix, then exactly that
                        // many bytes of packet.
                        do {
                            // The interrupt flag is checked only between frames, so a thread
                            // blocked inside a read keeps waiting until data or an error arrives.
                            if (isInterrupted()) break;

                            byte[] lenBytes = readFully(in, 4);
                            // A stream that ends before four bytes is treated as a failure and
                            // leaves the loop through the catch below.
                            if (lenBytes == null) {
                                throw new IOException("Socket stream ended");
                            }
                            final int len = ActivityHelper.readInt(0, lenBytes);
                            // A length below 16 cannot hold the 16-byte header that the oversize
                            // path parses. The thread posts reason code 0 and returns; the finally
                            // block still closes the stream, but the end log below is skipped.
                            if (len < 16) {
                                MotoDesktopLog.warnNoDetail("DriveServer",
                                        "Socket need reconnect for get a wrong len:" + len);
                                handler.mainHandler.post(new SocketWorkerRunnable(this, 0));
                                return;
                            }
                            final boolean verbose = DriveServer.debugLogging;
                            if (verbose) {
                                MotoDesktopLog.warnNoDetail("DriveServer", "Socket receiving: " + len);
                            }
                            // 209715200 is 200 × 1024 × 1024 bytes. A larger frame is not read;
                            // only its header, and possibly its JSON, are logged before a
                            // reconnect is requested.
                            if (len > 209715200) {
                                MotoDesktopLog.warnNoDetail("DriveServer",
                                        "Socket receiving a over sized packet: " + len);
                                // Read the 16-byte packet header for logging
                                byte[] bytes = readFully(in, 16);
                                ByteBuffer b = ByteBuffer.wrap(bytes, 0 , 16);
                                // Header fields are decoded little-endian here, independently of
                                // how readInt decoded the length prefix.
                                b.order(ByteOrder.LITTLE_ENDIAN);
                                int packetId = b.getInt(0);
                                int replyId = b.getInt(4);
                                int data0Type = b.getInt(8);
                                int data0Len = b.getInt(12);
                                MotoDesktopLog.warnNoDetail("DriveServer",
                                        "over sized packet, id: " + packetId + "; replyId: " + replyId
                                                + "; type: " + data0Type + "; jsonLength: " + data0Len);

                                // The JSON part is read and logged only when its declared length
                                // is between 1 and 1 MiB − 1. Larger or non-positive lengths skip
                                // straight to the reconnect.
                                if (data0Len > 0 && data0Len < 1024 * 1024) {
                                    String jsonString = new String(readFully(
                                                in, data0Len), 0, data0Len,
                                            Charset.forName("UTF-8"));
                                    MotoDesktopLog.warnNoDetail("DriveServer",
                                            "over sized packet, jsonString: " + jsonString);
                                }
                                MotoDesktopLog.warnNoDetail("DriveServer",
                                        "Socket need reconnect for get a over sized len:" + len);
                                // Reason code 1 marks an oversized frame, as distinct from 0 for a
                                // too-short length and 2 for an exception.
                                handler.mainHandler.post(new SocketWorkerRunnable(this, 1));
                                return;
                            }
                            final byte[] data = readFully(in, len);
                            SocketPacket packet = new SocketPacket(data);
                            if (verbose) {
                                MotoDesktopLog.debug("DriveServer",
                                        "Socket receiver packet id: " + packet.getId() + "; type: " + packet.getTypeString());
                            }
                            // Dispatch runs on the owner's executor, so this thread goes straight
                            // back to reading the next frame.
                            handler.executor.execute(new DispatchRunnable7(this, packet, 0x9));
                        } while (true);
                    } catch (Exception e2) {
                        MotoDesktopLog.warnWithThrowable("DriveServer", "ClientSocketReceiverThread", e2);
                        e2.printStackTrace();
                        handler.mainHandler.post(new SocketWorkerRunnable(this, 2));
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                MotoDesktopLog.warnWithThrowable("DriveServer", "ClientSocketReceiverThread", e);
                                e.printStackTrace();
                            }
                        }
                    }
                    // This log line is reached only after the catch block or an interrupt break,
                    // never after the two early returns.
                    MotoDesktopLog.warnNoDetail("DriveServer", "ClientSocketReceiverThread end ");
                }
                break;
            case 1:
                {
                    UsbTetherStateMachine usbTetherStateMachine1 = (UsbTetherStateMachine) owner;
                    String interfaceName = NetUtils.getTetherInterfaceName();
                    // Polls until the tether interface has a name, or until another thread clears
                    // dhcpGatewaysAdded to abandon the wait.
                    while (TextUtils.isEmpty(interfaceName) && usbTetherStateMachine1.dhcpGatewaysAdded) {
                        RdpNetworkManager.sleepBriefly(usbTetherStateMachine1.controller);
                        interfaceName = NetUtils.getTetherInterfaceName();
                    }
                    String usbIp = NetUtils.getIpv4AddressByInterface(interfaceName);
                    // Same wait for the interface's IPv4 address, which can appear after the name
                    // does.
                    while (TextUtils.isEmpty(usbIp) && usbTetherStateMachine1.dhcpGatewaysAdded) {
                        RdpNetworkManager.sleepBriefly(usbTetherStateMachine1.controller);
                        usbIp = NetUtils.getIpv4AddressByInterface(interfaceName);
                    }
                    // If the flag was cleared during either wait, the job exits before any socket
                    // is created.
                    if (!usbTetherStateMachine1.dhcpGatewaysAdded) {
                        return;
                    }
                    try {
                        // Binds a UDP socket to the USB address on port 10067 and stores it on the
                        // owner, which lets other code close it to stop the loop below.
                        usbTetherStateMachine1.dhcpSocket = new DatagramSocket(new InetSocketAddress(usbIp, 10067));
                    } catch (SocketException e) {
                        MotoDesktopLog.warn("RdpNetworkManager", "startRemoveDhcpGateways error:" + e.getMessage());
                        // Clearing the flag on a bind failure tells the owner that no relay is
                        // running.
                        usbTetherStateMachine1.dhcpGatewaysAdded = false;
                        return;
                    }
                    usbTetherStateMachine1.logMessage("RemoveDhcpGateways thread start. usbIp:" + usbIp);

                    // A 1500-byte buffer is allocated once and reused for every datagram, and a
                    // longer datagram is truncated to the buffer's size.
                    byte[] buffer = new byte[1500];
                    DatagramPacket dcpPacket = new DatagramPacket(buffer, buffer.length);
                    // The loop ends when the socket is closed elsewhere or when an IOException
                    // occurs.
                    while (!usbTetherStateMachine1.dhcpSocket.isClosed()) {
                        try {
                            usbTetherStateMachine1.dhcpSocket.receive(dcpPacket);
                            DatagramPacket sendPacket = NetUtils.removeGateways(dcpPacket);
                            usbTetherStateMachine1.dhcpSocket.send(sendPacket);
                        } catch (UnknownHostException e2) {
                            MotoDesktopLog.warnNoDetail("RdpNetworkManager", "drop dhcp packet :" + e2.getMessage());
                        } catch (IOException e) {
                            MotoDesktopLog.warnNoDetail("RdpNetworkManager", "RemoveDhcpGateways thread stop:" + e.getMessage());
                            break;
                        }
                    }
                    // Cleared on every exit after the socket exists, so the flag shows whether a
                    // relay is still active.
                    usbTetherStateMachine1.dhcpGatewaysAdded = false;
                }
                break;
            default:
                {
                    // Polls the p2p0 interface until a peer list is returned or the owner clears
                    // requested.
                    ArrayList clientIps = NetUtils.getPeerIpsByMac("p2p0");
                    final WifiDirectController machine = (WifiDirectController) owner;

                    machine.logMessage("startDetectIps clientIps");
                    while ((null == clientIps) && machine.requested) {
                        RdpNetworkManager.sleepBriefly(machine.deviceSettings);
                        clientIps = NetUtils.getPeerIpsByMac("p2p0");
                    }
                    machine.logMessage(
                            "detectIps clientIps:" + clientIps + ", mDetecting:" + machine.requested);
                    // Message 26 is sent only if the request was still active when polling
                    // stopped. A cancelled request ends silently.
                    if (machine.requested) {
                        machine.sendMessage(26);
                    }
                    // Reset in both cases, so a later detection needs requested set to true again
                    // before the thread is started.
                    machine.requested = false;
                }
                break;
        }
    }
}
