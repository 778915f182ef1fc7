/*
 * Handles packets received over Wi-Fi for a WifiChannel; each packet starts with a 16-byte device
 * id and a command byte. Command 3 reports that the peer could not decrypt our data, so the
 * sender's pairing is deleted and the delegate is told. Any other command is decrypted and handed
 * to the delegate. If decryption fails, a command-1 packet first gets a command-3 reply, then the
 * delegate is told of the failure. Plain strings are only logged.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.util.Base64;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class WifiChannelReceiver implements KeyValueWriter {
    public final WifiChannel channel;

    public WifiChannelReceiver(WifiChannel wifiChannel) {
        this.channel = wifiChannel;
    }

    @Override
    public final void putBytes(String remoteIp, byte[] data) {
        WifiChannel wifiChannel;
        RemoteClient remoteClient;
        ChannelCallback callback;

        MotoDesktopLog.debug("R4WifiChannel", "receive wifi mdns data remoteIp:" + remoteIp + ", data len:" + data.length + ", data:" + Utils.bytesToDebugString(data));
        // Packets of 16 bytes or fewer are dropped after logging, since they cannot hold both the
        // id and the command.
        if (data.length >= 17) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            // The first 16 bytes carry the device id, byte 16 the command
            String deviceId = Base64.encodeToString(Arrays.copyOf(data, 16), 2);
            wifiChannel = this.channel;
            String realDeviceId = deviceHelper.getRealDeviceId(deviceId);
            byte command = data[16];
            LogUtil.logByte(command, "receive ble cmdByte:", "R4WifiChannel");
            if (command != 3) {
                // The whole packet, header included, goes to the decryptor, and an empty or null
                // result counts as failure.
                String decrypted = DisplayConfigHolder.decryptGcmPayload(wifiChannel.context, data);
                if (!TextUtils.isEmpty(decrypted)) {
                    callback = wifiChannel.delegate;
                    if (callback != null) {
                        // The last argument is true only for command 1.
                        callback.handleReceived(decrypted, 3, remoteIp, command == 1);
                    }
                } else {
                    if (command == 1) {
                        MotoDesktopLog.debug("R4WifiChannel", "receive - Cannot decrypt received data");
                        byte[] localBytes = ByteRangeChecker.getDeviceIdBytes(wifiChannel.context);
                        // The reply is the local id bytes followed by command 3, the same layout
                        // parsed above; with a 16-byte id it is 17 bytes long.
                        ByteBuffer buffer = ByteBuffer.allocate(localBytes.length + 1);
                        buffer.put(localBytes);
                        buffer.put((byte) 3);
                        MotoDesktopLog.debug("R4WifiChannel", "Send cannot decrypt data");
                        remoteClient = new RemoteClient<>();
                        remoteClient.setIp(remoteIp);

                        wifiChannel.send(remoteClient, buffer.array(), true, null);
                    }

                    if (wifiChannel.delegate != null) {
                        remoteClient = new RemoteClient<>();
                        remoteClient.setDeviceId(deviceId);
                        remoteClient.setRealDeviceId(realDeviceId);
                        remoteClient.setSource(String.valueOf(3));

                        // Code 32 marks our own decryption failure, as opposed to 16 below for the
                        // peer's.
                        wifiChannel.delegate.notifyClientEvent(remoteClient, 3, "", false, 32, "Cannot decrypt received data or data is empty");
                    }
                }
                return;
            }
            // The pairing is deleted only when logIfEmpty returns false for the real id.
            if (!DebugLog.logIfEmpty("receive - Un-pair comingRealDeviceId:", realDeviceId, "R4WifiChannel", realDeviceId)) {
                deviceHelper.deletePairedDevice(wifiChannel.context, realDeviceId);
            }

            if (wifiChannel.delegate != null) {
                remoteClient = new RemoteClient<>();
                remoteClient.setDeviceId(deviceId);
                remoteClient.setRealDeviceId(realDeviceId);
                remoteClient.setSource(String.valueOf(3));

                wifiChannel.delegate.notifyClientEvent(remoteClient, 3, "", false, 16, "Client cannot decrypt our sent data");
            }
        }
    }

    @Override
    public final void putString(String remoteIp, String message) {
        LogUtil.logMessage("onMessage remoteIp:", remoteIp, ", message:", message, "R4WifiChannel");
    }
}
