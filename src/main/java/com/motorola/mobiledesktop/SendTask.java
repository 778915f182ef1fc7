/*
 * Sends one payload to a RemoteClient over the transport chosen by channelType, casting the
 * channel field to the matching class: P2PChannel, BleChannel, ExecutorHolder2 or WifiChannel.
 * Depending on the case, the payload is a String or a byte[], may get an EC public key added, and
 * may be run through R4CipherUtils' GCM helpers. The outcome reaches the SendCallback either
 * through the channel send methods and their GATT or mdns callbacks, or directly as onResult(code,
 * false) when a step fails. Whoever builds the task must pair channelType, channel class and
 * payload type, because run casts without checks. Running also changes the client: the BLE cases
 * may update its address, case 3 stores parsed R4Data on it, and case 4 may update its IP.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.bleservice.IMotoBleService;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendTask implements Runnable {
    /**
     * Cases 1 and 4 check it for null before reporting failure. Case 2, case 3 and the default
     * call onResult on it directly, so there it must be non-null.
     */
    public final SendCallback callback;
    public final RemoteClient client;
    /**
     * Cast in run to P2PChannel for case 0, BleChannel for cases 1 and 2, ExecutorHolder2 for case
     * 3, and WifiChannel for case 4 and the default.
     */
    public final RemoteMessageHandler channel;
    /**
     * A String for channel types 0, 2, 3 and the default, and a byte[] for 1 and 4. A mismatch
     * throws ClassCastException in run.
     */
    public final Serializable payload;
    /**
     * run only forwards this flag to the channel send methods and result callbacks. Whether data
     * is encrypted here is decided from the client's service id.
     */
    public final boolean useEncryption;
    public final int channelType;

    /**
     * Stores a String payload. The argument order differs from the other constructor, which takes
     * the payload before the client.
     */
    public SendTask(RemoteMessageHandler remoteMessageHandler, RemoteClient remoteClient, String data, boolean useEncryption, SendCallback sendCallback, int channelType) {
        this.channelType = channelType;
        this.channel = remoteMessageHandler;
        this.client = remoteClient;
        this.payload = data;
        this.useEncryption = useEncryption;
        this.callback = sendCallback;
    }

    /**
     * Takes any Serializable payload.
     */
    public SendTask(RemoteMessageHandler remoteMessageHandler, Serializable data, RemoteClient remoteClient, boolean useEncryption, SendCallback sendCallback, int channelType) {
        this.channelType = channelType;
        this.channel = remoteMessageHandler;
        this.payload = data;
        this.client = remoteClient;
        this.useEncryption = useEncryption;
        this.callback = sendCallback;
    }

    @Override
    public final void run() {
        // channelType selects the transport: P2P, BLE, BLE v2 or Wi-Fi mdns
        switch (this.channelType) {
            // P2P with a String payload, handled according to the client's OS.
            case 0:
                P2PChannel continuousBatchReaders = (P2PChannel) this.channel;
                // getClass() only makes a null channel throw NullPointerException before any work
                // starts. The other cases use it the same way.
                continuousBatchReaders.getClass();
                RemoteClient remoteClient = this.client;
                String clientText = String.valueOf(remoteClient);
                String p2pData = (String) this.payload;
                MotoDesktopLog.debug("P2PChannel", "send client:" + clientText + ", data:" + p2pData);
                int clientOs = remoteClient.getOs();
                SendCallback sendCallback = this.callback;
                boolean p2pEncrypt = this.useEncryption;
                // For OS 1 clients the send is queued on MotoWebSocketManager under the client's
                // service and device ids. The queued GattInfoSender is built from the channel,
                // client, encryption flag and callback.
                if (clientOs == 1) {
                    MotoWebSocketManager.getInstance(continuousBatchReaders.context).submitTask(remoteClient.getServiceId(), remoteClient.getDeviceId(), new GattInfoSender(continuousBatchReaders, remoteClient, p2pEncrypt, sendCallback));
                    return;
                }
                // Other clients receive the string as UTF-8 bytes through sendBinary.
                continuousBatchReaders.sendBinary(remoteClient, p2pData.getBytes(StandardCharsets.UTF_8), p2pEncrypt, sendCallback);
                return;
            // BLE with a ready byte[] payload. A null payload goes straight to the failure report
            // with code 1.
            case 1:
                BleChannel sessionWriteTask = (BleChannel) this.channel;
                sessionWriteTask.getClass();
                byte[] bleBytes = (byte[]) this.payload;
                SendCallback channelCallback = this.callback;
                if (bleBytes != null) {
                    RemoteClient remoteClient2 = this.client;
                    MotoDesktopLog.debug("R4BleChannel", "send - ble address:" + remoteClient2.getBleAddress());
                    boolean isEmpty = TextUtils.isEmpty(remoteClient2.getBleAddress());
                    MotoDiscoveryManager bleServicePolicy = sessionWriteTask.connectionManager;
                    // When the stored address is empty or not connected, the loop walks
                    // bleDeviceList for the first device with a non-empty id, isFileExAlliance
                    // false and isSameDevice matching the client. That device's Bluetooth address
                    // is copied into the client. If none matches, the old address stays.
                    if (isEmpty || !bleServicePolicy.isConnected(remoteClient2.getBleAddress())) {
                        MotoDesktopLog.debug("R4BleChannel", "Ble addr is empty or disconnected, loop for latest ble address");
                        DeviceHelper instance = DeviceHelper.getInstance();
                        Iterator it = bleServicePolicy.bleDeviceList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DeviceBean deviceBean = (DeviceBean) it.next();
                            String deviceId = deviceBean.getDeviceId();
                            if (!TextUtils.isEmpty(deviceId)) {
                                if (!deviceBean.isFileExAlliance() && instance.isSameDevice(deviceId, remoteClient2.getDeviceId())) {
                                    MotoDesktopLog.debug("R4BleChannel", "update ble address:" + deviceBean.getBluetoothAddress());
                                    remoteClient2.setBleAddress(deviceBean.getBluetoothAddress());
                                    break;
                                }
                            }
                        }
                    }
                    String bleAddress = remoteClient2.getBleAddress();
                    // The send happens only when logAndCheckEmpty returns false. Otherwise control
                    // falls through to the code 1 failure below.
                    if (!DebugLog.logAndCheckEmpty("send ble gatt data bleAddress:", bleAddress, "R4BleChannel", bleAddress)) {
                        MotoDesktopLog.debug("R4BleChannel", "send ble HEX data:" + Utils.bytesToDebugString(bleBytes));
                        // The result arrives later through GattDataCallback, which carries the
                        // encryption flag, client and caller's callback.
                        bleServicePolicy.send(bleAddress, bleBytes, new GattDataCallback(sessionWriteTask, this.useEncryption, remoteClient2, channelCallback, 0));
                        return;
                    }
                }
                // Code 1 is reported only when a callback was supplied.
                if (channelCallback != null) {
                    channelCallback.onResult(1, false);
                    return;
                }
                return;
            // BLE with a String payload, which is turned into one or more packets here.
            case 2:
                BleChannel sessionWriteTask2 = (BleChannel) this.channel;
                sessionWriteTask2.getClass();
                RemoteClient remoteClient3 = this.client;
                int serviceId = remoteClient3.getServiceId();
                String gattData = (String) this.payload;
                // For service 2 the JSON gets this channel's EC public key in Base64 under "key".
                // The key pair is generated on first use and kept in keyStore, so later sends
                // reuse it.
                if (serviceId == 2) {
                    try {
                        JSONObject jSONObject = new JSONObject(gattData);
                        if (sessionWriteTask2.keyStore == null) {
                            sessionWriteTask2.keyStore = DeviceFeatures.generateEcKeyPair();
                        }
                        HashMap hashMap = sessionWriteTask2.keyStore;
                        if (hashMap != null) {
                            String encodePublicKeyBase64 = DeviceFeatures.encodePublicKeyBase64((ECPublicKey) hashMap.get("ECPublicKey"));
                            if (!TextUtils.isEmpty(encodePublicKeyBase64)) {
                                jSONObject.put("key", encodePublicKeyBase64);
                                gattData = jSONObject.toString();
                            }
                        }
                    } catch (JSONException unused) {
                    }
                }
                // shouldEncrypt is false only for services 2 and 996. For example, service 5 gives
                // true.
                boolean shouldEncrypt = remoteClient3.getServiceId() != 2 && remoteClient3.getServiceId() != 996;
                String deviceId2 = remoteClient3.getDeviceId();
                String noncePhoneId = remoteClient3.getNoncePhoneId();
                MotoDesktopLog.debug("R4CipherUtils", LogFormatter.concatToBuilder("getEncryptDataByGCM data:", gattData, ", noncePhoneId:", noncePhoneId, ", nonceClientId:") + deviceId2);
                boolean isEmpty2 = TextUtils.isEmpty(noncePhoneId);
                Context context = sessionWriteTask2.context;
                // A client without its own nonce id falls back to this device's id from
                // Utils.getNonceDeviceId.
                if (isEmpty2) {
                    MotoDesktopLog.debug("R4CipherUtils", "noncePhoneId is null");
                    noncePhoneId = Utils.getNonceDeviceId(context);
                }
                DeviceHelper instance2 = DeviceHelper.getInstance();
                String realDeviceId = instance2.getRealDeviceId(deviceId2);
                String secretKeyByRealDeviceId = instance2.getSecretKeyByRealDeviceId(realDeviceId);
                MotoDesktopLog.debug("R4CipherUtils", "getEncryptDataByGCM shouldEncrypt:" + shouldEncrypt + ", hasSecretKey:" + !TextUtils.isEmpty(secretKeyByRealDeviceId) + ",  realClientId:" + realDeviceId + ",  data:" + gattData);
                // With no key stored for the real device id, the code looks up the raw device id
                // in AppStreamUploadCallback's map. The key may still be empty, and encryptChunks
                // receives it either way.
                if (shouldEncrypt && TextUtils.isEmpty(secretKeyByRealDeviceId)) {
                    secretKeyByRealDeviceId = (String) ((HashMap) AppStreamUploadCallback.getInstance().first).get(deviceId2);
                    LogFormatter2.logDebug("getEncryptDataByGCM remote pin key found:", String.valueOf(!TextUtils.isEmpty(secretKeyByRealDeviceId)), "R4CipherUtils");
                }
                ArrayList packets = R4CipherUtils.encryptChunks(context, gattData, secretKeyByRealDeviceId, noncePhoneId, shouldEncrypt);
                MotoDesktopLog.debug("R4BleChannel", "send gatt data:" + gattData + ", byteBuffers:" + packets);
                // An empty packet list skips all sending and reports code 1.
                boolean isEmpty3 = packets.isEmpty();
                SendCallback sendCallback2 = this.callback;
                if (!isEmpty3) {
                    int size = packets.size();
                    boolean bleEncrypt = this.useEncryption;
                    // Several packets go straight to the BLE service and share one
                    // GattBatchCallback that holds the whole list. A single packet goes through
                    // sendBinary instead.
                    if (size > 1) {
                        MotoDesktopLog.debug("R4BleChannel", "send - ble address:" + remoteClient3.getBleAddress());
                        boolean isEmpty4 = TextUtils.isEmpty(remoteClient3.getBleAddress());
                        MotoDiscoveryManager bleServicePolicy2 = sessionWriteTask2.connectionManager;
                        // Uses the same address refresh as case 1, updating the client's address
                        // from bleDeviceList when needed.
                        if (isEmpty4 || !bleServicePolicy2.isConnected(remoteClient3.getBleAddress())) {
                            MotoDesktopLog.debug("R4BleChannel", "Ble addr is empty or disconnected, loop for latest ble address");
                            DeviceHelper instance3 = DeviceHelper.getInstance();
                            Iterator it2 = bleServicePolicy2.bleDeviceList.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                DeviceBean deviceBean2 = (DeviceBean) it2.next();
                                String deviceId3 = deviceBean2.getDeviceId();
                                if (!TextUtils.isEmpty(deviceId3)) {
                                    if (!deviceBean2.isFileExAlliance() && instance3.isSameDevice(deviceId3, remoteClient3.getDeviceId())) {
                                        MotoDesktopLog.debug("R4BleChannel", "update ble address:" + deviceBean2.getBluetoothAddress());
                                        remoteClient3.setBleAddress(deviceBean2.getBluetoothAddress());
                                        break;
                                    }
                                }
                            }
                        }
                        String bleAddress2 = remoteClient3.getBleAddress();
                        if (!DebugLog.logAndCheckEmpty("send ble gatt data bleAddress:", bleAddress2, "R4BleChannel", bleAddress2)) {
                            // Packets are sent in list order, each with fixed request arguments 1
                            // and 3 and this shared batch callback.
                            GattBatchCallback gattBatchCallback = new GattBatchCallback(sessionWriteTask2, packets, bleEncrypt, remoteClient3, sendCallback2);
                            Iterator it3 = packets.iterator();
                            while (it3.hasNext()) {
                                byte[] array = ((ByteBuffer) it3.next()).array();
                                MotoDesktopLog.debug("R4BleChannel", "send ble HEX data:" + Utils.bytesToDebugString(array));
                                bleServicePolicy2.getClass();
                                ToolHelper.logDebugAppend(new StringBuilder("sendByBle3 - bleAddress:"), bleAddress2, "MotoDiscoveryManager");
                                IMotoBleService iMotoBleService = bleServicePolicy2.bleService;
                                // A RemoteException on one packet, or an unbound service, is
                                // reported as a failure and the rest is not sent.
                                if (iMotoBleService != null) {
                                    try {
                                        iMotoBleService.sendGattRequest(1, 3, bleAddress2, array, gattBatchCallback);
                                    } catch (RemoteException remoteException) {
                                        remoteException.printStackTrace();
                                        sendCallback2.onResult(1, false);
                                        return;
                                    }
                                } else {
                                    sendCallback2.onResult(1, false);
                                    return;
                                }
                            }
                            return;
                        }
                        // No usable address after the search, so code 1 is reported and no packet
                        // is sent.
                        sendCallback2.onResult(1, false);
                        return;
                    }
                    // array() returns the packet's backing array, which is sent as is.
                    sessionWriteTask2.sendBinary(remoteClient3, ((ByteBuffer) packets.get(0)).array(), bleEncrypt, sendCallback2);
                    return;
                }
                sendCallback2.onResult(1, false);
                return;
            // BLE v2 builds one GCM buffer, with no key injection or packet splitting.
            case 3:
                ExecutorHolder2 sessionWriteTaskV2 = (ExecutorHolder2) this.channel;
                sessionWriteTaskV2.getClass();
                RemoteClient remoteClient4 = this.client;
                // shouldEncryptBle2 is false only for services 2 and 996, the same rule as case 2.
                boolean shouldEncryptBle2 = remoteClient4.getServiceId() != 2 && remoteClient4.getServiceId() != 996;
                String deviceId4 = remoteClient4.getDeviceId();
                String noncePhoneId2 = remoteClient4.getNoncePhoneId();
                // Only the low 8 bits of the service id are kept. For example, 996 & 255 is 228,
                // stored as byte -28.
                byte serviceId2 = (byte) (remoteClient4.getServiceId() & 255);
                Context context2 = sessionWriteTaskV2.context;
                String data = (String) this.payload;
                ByteBuffer ble2Buffer = R4CipherUtils.encryptByGCM(context2, data, shouldEncryptBle2, deviceId4, noncePhoneId2, serviceId2);
                MotoDesktopLog.debug("R4BleChannel2", "send gatt data:" + data + ", byteBuffer:" + ble2Buffer);
                // Stores the payload parsed as R4Data on the client before sending. Gson throws on
                // malformed JSON, which ends run before anything is sent.
                remoteClient4.setBle2Data(new Gson().fromJson(data, R4Data.class));
                SendCallback sendCallback3 = this.callback;
                boolean ble2Encrypt = this.useEncryption;
                if (ble2Buffer != null) {
                    sessionWriteTaskV2.sendBinary(remoteClient4, ble2Buffer.array(), ble2Encrypt, sendCallback3);
                    return;
                } else {
                    sessionWriteTaskV2.sendBinary(remoteClient4, "".getBytes(), ble2Encrypt, sendCallback3);
                    return;
                }
            // Wi-Fi with a ready byte[] payload. The client's current IP is looked up among
            // mdns-discovered devices.
            case 4:
                WifiChannel wifiChannel = (WifiChannel) this.channel;
                wifiChannel.getClass();
                byte[] wifiBytes = (byte[]) this.payload;
                SendCallback channelCallback2 = this.callback;
                if (wifiBytes != null) {
                    String realDeviceId2 = DeviceHelper.getInstance().getRealDeviceId(this.client.getDeviceId());
                    MdnsManager mdnsManager = wifiChannel.mdnsManager;
                    ArrayList<NsdReadyForDevice> discoveredDevices = mdnsManager.getDiscoveredDevices();
                    MotoDesktopLog.debug("R4WifiChannel", "send realDeviceId:" + realDeviceId2 + ", foundDevices:" + discoveredDevices);
                    String latestIp = null;
                    // When both ids are present, a device matches by isSameDevice. Otherwise it
                    // needs a non-empty client name equal to nsdServiceName ignoring case, plus
                    // the same OS and type. The first match wins.
                    for (NsdReadyForDevice nsdReadyForDevice : discoveredDevices) {
                        if (TextUtils.isEmpty(nsdReadyForDevice.getDeviceId()) || TextUtils.isEmpty(realDeviceId2)) {
                            if (!TextUtils.isEmpty(this.client.getDeviceName()) && this.client.getDeviceName().equalsIgnoreCase(nsdReadyForDevice.nsdServiceName) && this.client.getOs() == nsdReadyForDevice.getDeviceOs() && this.client.getType() == nsdReadyForDevice.getDeviceType()) {
                                latestIp = nsdReadyForDevice.hostIp;
                                break;
                            }
                        } else if (DeviceHelper.getInstance().isSameDevice(this.client.getDeviceId(), nsdReadyForDevice.getDeviceId())) {
                            latestIp = nsdReadyForDevice.hostIp;
                            break;
                        }
                    }
                    MotoDesktopLog.debug("R4WifiChannel", StringUtils4.builderOf("send get latest IP:", latestIp, ", device:").append(this.client.getDeviceName()).append(", old IP:").append(this.client.getIp()).toString());
                    // A found IP replaces the stored one. If none is found, the old IP is still
                    // tried.
                    if (!TextUtils.isEmpty(latestIp)) {
                        this.client.setIp(latestIp);
                    }
                    // The send happens only when some IP is known. Otherwise code 3 is reported,
                    // if a callback exists.
                    if (!TextUtils.isEmpty(this.client.getIp())) {
                        MotoDesktopLog.debug("R4WifiChannel", "send wifi mdns HEX data:" + Utils.bytesToDebugString(wifiBytes));
                        mdnsManager.sendToDevice(this.client.getIp(), wifiBytes, new ChooserWindow(wifiChannel, this.useEncryption, this.client, channelCallback2));
                        return;
                    }
                }
                if (channelCallback2 != null) {
                    channelCallback2.onResult(3, false);
                    return;
                }
                return;
            // Wi-Fi with a String payload, encrypted and sent through sendBinary. Unlike cases 2
            // and 3, only service 2 turns encryption off (996 does not), and the service byte is
            // fixed at 1.
            default:
                WifiChannel wifiChannel2 = (WifiChannel) this.channel;
                wifiChannel2.getClass();
                ToolHelper.logDebugAppend(new StringBuilder("send wifi mdns data:"), (String) this.payload, "R4WifiChannel");
                RemoteClient remoteClient5 = this.client;
                ByteBuffer wifiBuffer = R4CipherUtils.encryptByGCM(wifiChannel2.context, (String) this.payload, remoteClient5.getServiceId() != 2, remoteClient5.getDeviceId(), remoteClient5.getNoncePhoneId(), (byte) 1);
                MotoDesktopLog.debug("R4WifiChannel", "send wifi mdns byteBuffer:" + wifiBuffer);
                SendCallback sendCallback4 = this.callback;
                if (wifiBuffer != null) {
                    wifiChannel2.sendBinary(remoteClient5, wifiBuffer.array(), this.useEncryption, sendCallback4);
                    return;
                } else {
                    // A null buffer reports code 3 directly, so the callback must be non-null on
                    // this path.
                    sendCallback4.onResult(3, false);
                    return;
                }
        }
    }
}
