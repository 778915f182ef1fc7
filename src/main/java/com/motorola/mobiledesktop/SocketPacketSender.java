/*
 * Sender thread for a drive server connection. It waits on the server's packet semaphore, moves
 * every queued packet into a local batch under the queue's lock, and writes each packet as a
 * length-prefixed frame to the server's socket. Completion runnables run on the server's main
 * handler after their packet is flushed. Any exception, including an interruption while waiting,
 * ends the loop and posts a switch task to the main handler.
 */
package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.DriveServer;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.io.OutputStream;
import java.util.ArrayList;

public final class SocketPacketSender extends Thread {
    public final DriveServer sender;

    public SocketPacketSender(DriveServer clientHandler) {
        this.sender = clientHandler;
    }

    @Override
    public final void run() {
        try {
            // 10 is Thread.MAX_PRIORITY; if the security manager refuses, the thread keeps its
            // current priority and runs on.
            Thread.currentThread().setPriority(10);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reused across batches and cleared after each one.
        ArrayList arrayList = new ArrayList();
        try {
            while (!isInterrupted()) {
                // Blocks until a packet is signaled; an interruption here throws and leaves
                // through the catch block.
                this.sender.packetSignal.acquire();
                synchronized (this.sender.outgoingPackets) {
                    arrayList.addAll(this.sender.outgoingPackets);
                    this.sender.outgoingPackets.clear();
                    // One batch covers all the packets taken, so leftover permits are dropped to
                    // avoid empty wake-ups; under the lock, so a packet queued after the copy keeps
                    // its permit.
                    this.sender.packetSignal.drainPermits();
                }
                for (Object item : arrayList) {
                    SocketPacket socketPacket = (SocketPacket) item;
                    byte[] jsonBytes;
                    int length;
                    if (socketPacket.getJsonObject() != null) {
                        // The JSON part is the packet's object serialized with Gson and encoded as
                        // UTF-8; a packet without one sends length 0 and no JSON bytes.
                        jsonBytes = this.sender.gson.toJson(socketPacket.getJsonObject()).getBytes("UTF-8");
                        length = jsonBytes.length;
                    } else {
                        jsonBytes = null;
                        length = 0;
                    }
                    // For 10 JSON bytes and 20 payload bytes, the total below is 46.
                    int dataLength = socketPacket.getDataLength();
                    // Frame: total length, id, reply id, type, json length, json bytes, payload.
                    int totalLength = length + 16 + dataLength;
                    OutputStream outputStream = this.sender.socket.getOutputStream();
                    outputStream.write(ActivityHelper.intToBytes(totalLength));
                    outputStream.write(ActivityHelper.intToBytes(socketPacket.getId()));
                    outputStream.write(ActivityHelper.intToBytes(socketPacket.getReplyId()));
                    outputStream.write(ActivityHelper.intToBytes(socketPacket.getType().ordinal()));
                    outputStream.write(ActivityHelper.intToBytes(length));
                    if (length > 0) {
                        outputStream.write(jsonBytes);
                    }
                    if (dataLength > 0) {
                        outputStream.write(socketPacket.getData());
                    }
                    outputStream.flush();
                    // Posted only after the flush, so the callback runs once the frame has been
                    // handed to the stream.
                    if (socketPacket.getRunnable() != null) {
                        this.sender.mainHandler.post(socketPacket.getRunnable());
                    }
                    if (DriveServer.debugLogging) {
                        MotoDesktopLog.debug("DriveServer", "ClientSocketSenderThread send, packet id: " + socketPacket.getId() + "; replyId: " + socketPacket.getReplyId() + "; type: " + socketPacket.getTypeString());
                    }
                }
                arrayList.clear();
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DriveServer", "ClientSocketSenderThread", e);
            e.printStackTrace();
            this.sender.mainHandler.post(new SwitchRunnable2(this, 8));
        }
        // Logged on either exit: the loop seeing the interrupt flag, or an exception.
        MotoDesktopLog.warnNoDetail("DriveServer", "ClientSocketSenderThread end ");
    }
}
