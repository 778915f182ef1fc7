/*
 * One Handler class serving five kinds of owner, chosen by kind: 0 a UsbChannel2, 1 a
 * UsbDiscoveryManager, 2 an AudioStream, 3 a WebcamServiceState, and any other value a
 * WsGattServerManager. Messages run on the looper given at construction. Each branch casts owner
 * to its own type, so kind and owner must be passed together consistently.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.usbproxy.UsbChannelProvider;

import java.util.ArrayList;

public final class TaggedHandler extends Handler {
    public final Object owner;
    public final int kind;

    public TaggedHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                int what = msg.what;
                UsbChannel2 usbConnection = (UsbChannel2) owner;
                if (what == 1) {
                    int arg1 = msg.arg1;
                    // what 1 frames a packet for arg1. Its first 20 bytes go into a 24-byte
                    // buffer, and a CRC32 of those 20 bytes fills the last 4, at the offset
                    // appendBytes returns.
                    byte[] data = usbConnection.packetBuilder.buildPacket(0, usbConnection.address, usbConnection.port, arg1, 0, 2);
                    byte[] temp = new byte[24];
                    int offset = UsbDataPacket.appendBytes(data, temp, 0, 20);
                    byte[] head = java.util.Arrays.copyOfRange(temp, 0, 20);
                    UsbDataPacket.appendBytes(ActivityHelper.intToBytes(UsbDataPacket.crc32(0, head.length, head)), temp, offset, 4);
                    // With no channel, the framed packet is dropped without error.
                    UsbChannelProvider channel = usbConnection.channel;
                    if (channel != null) {
                        channel.write(temp, 24);
                    }
                } else if (what == 2) {
                    final int arg1 = msg.arg1;
                    final UsbDataPacket packetBuilder = usbConnection.packetBuilder;
                    final int errorCount = usbConnection.errorCount;
                    packetBuilder.getClass();
                    // what 2 gathers the data ids between errorCount and arg1 and retransmits
                    // them; an empty or null list ends handling without rescheduling.
                    ArrayList ids = UsbDataPacket.getUsbDataIdsBetween(errorCount, arg1);
                    if (ids != null && ids.size() > 0) {
                        MotoDesktopLog.debug(usbConnection.tag, "remote sync timeout, get retransmit ids: " + ids);
                        usbConnection.retransmitTasks(ids);
                        RetransmitCache cacheHolder = usbConnection.cacheHolder;
                        if (cacheHolder != null) {
                            final int requestId = usbConnection.requestId;
                            UsbChannel2 usbConnection1 = (UsbChannel2) cacheHolder.secondary;
                            // Any queued what 2 on the secondary channel's handler is removed
                            // first, so only one follow-up check is pending. A new one carrying
                            // requestId is then sent after 450 ms.
                            usbConnection1.handler.removeMessages(2);
                            final Message message = Message.obtain();
                            message.what = 2;
                            message.arg1 = requestId;
                            usbConnection1.handler.sendMessageDelayed(message, 450);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 1:
                // Default handling runs first, and what 4 then triggers sendReadyForInfo.
                super.handleMessage(msg);
                if (msg.what == 4) {
                    ((UsbDiscoveryManager) owner).sendReadyForInfo();
                    return;
                }
                return;
            case 2:
                if (msg.what == 1) {
                    final AudioStream audioStream = (AudioStream) owner;
                    // what 1 flushes each pending candidate to the stats listener under sessionId.
                    // The list is cleared even when there is no listener, so those messages are
                    // dropped.
                    for (final String text : audioStream.pendingCandidates) {
                        final StatsListener statsListener = audioStream.statsListener;
                        if (statsListener != null) {
                            statsListener.reportMessage(audioStream.sessionId, text);
                        }
                    }
                    audioStream.pendingCandidates.clear();
                    return;
                }
                super.handleMessage(msg);
                return;
            case 3:
                super.handleMessage(msg);
                // what 1 stops the host service through the owner's own owner.
                if (msg.what == 1) {
                    MotoDesktopLog.debug("WebcamServiceHelper", "heartbeat time out: 30000");
                    ((WebcamStateMachine) ((WebcamServiceState) owner).owner).stopHostService();
                    return;
                }
                return;
            default:
                super.handleMessage(msg);
                if (msg.what == 1) {
                    final String str = (String) msg.obj;
                    // msg.obj names the socket to close, and a null or empty string is ignored.
                    if (!TextUtils.isEmpty(str)) {
                        LogUtils.debugConcat("timeout close:", str, "WsGattServerManager");
                        final WsGattServerManager wsGattServerManager = (WsGattServerManager) owner;
                        wsGattServerManager.closeSocket(str);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
