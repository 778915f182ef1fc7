/*
 * Routes Android GATT client callbacks to one of three owner objects, chosen by callbackKind. Each
 * override switches on the kind, casts owner to match, and stores the live BluetoothGatt on the
 * owner where needed. Most events then become numbered messages on the owner's Handler rather than
 * being acted on inline, so follow-up work runs on that handler's thread. For kind 0, a
 * characteristic read carries JSON. When its state is "0", an optional ECDH key exchange runs and
 * the stored characteristic JSON is written back, encrypted with AES-CTR when the peer sent a key.
 * For the hub kinds, descriptor writes, MTU changes and service discovery each check the shared
 * server record, and call onConnectionReady only when notifications are on and the stored MTU
 * passes hasRoomFor.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.cn.shareunion.findble.data.BleCharacteristicBean;
import com.motorola.cn.shareunion.findble.data.BleConnectStateParameter;
import com.motorola.cn.shareunion.findble.data.BleGattReadValue;
import com.motorola.cn.shareunion.utils.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.crypto.SecretKey;
import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is bound to one owner for its whole life; both fields are final, and every
 * override reads callbackKind first to decide which cast of owner applies.
 */
public final class BleGattCallback extends BluetoothGattCallback {

    // Selects the owner type: 0 = BleConnection, 1 = IotBleGattSession, otherwise GattClientHub.
    public final int callbackKind;
    /**
     * Cast inside the overrides according to callbackKind, so an owner whose type does not match
     * the kind makes the cast throw ClassCastException when the first handled callback arrives.
     */
    public final Object owner;

    public BleGattCallback(Object owner, int kind) {
        super();
        this.callbackKind = kind;
        this.owner = owner;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        // Only kind 0 does anything beyond the superclass call in this two-argument form.
        switch (this.callbackKind) {
            case 0:
                super.onCharacteristicChanged(gatt, characteristic);
                BleConnection bleConnectionProxy = (BleConnection) owner;
                for (Map.Entry entry : (Set<Map.Entry>) bleConnectionProxy.characteristicListeners.entrySet()) {
                    entry.getValue();
                }
                for (Map.Entry entry : (Set<Map.Entry>) bleConnectionProxy.notificationListeners.entrySet()) {
                    entry.getValue();
                }
                return;
            default:
                super.onCharacteristicChanged(gatt, characteristic);
                return;
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {

        switch (this.callbackKind) {
            case 2:
                GattClientHub gattClientHub = (GattClientHub) owner;
                // The hub's stored gatt is refreshed from the callback argument before anything
                // else, so later handler work uses the connection that delivered this event.
                gattClientHub.serverRecord.gatt = gatt;
                BluetoothDevice device = gatt.getDevice();
                String address = device.getAddress();
                int type = BleUtils.getCharacteristicType(characteristic);
                // -1 marks a characteristic the type lookup does not recognise; its payload is
                // dropped after logging.
                if (type == -1) {
                    BleLogKt.info("MotoBleGattClient", "Unsupported transport " + BleUtils.formatMacAddress(address));
                    return;
                }
                // The full hex dump is logged only when data is null or BleUtils.DEBUG is set;
                // otherwise only the size, so a 20-byte notification logs "[length 20]".
                BleLogKt.debug("MotoBleGattClient", "onCharacteristicChanged: [server->client] address = " + BleUtils.formatMacAddress(address) + ", data = \n" + ((data == null || BleUtils.DEBUG) ? "[" + BleUtils.toHexString(" ", data) + "]" : "[length " + data.length + "]"));
                // The hub's monitor makes dispatch and the long-payload buffer update happen one
                // callback at a time.
                synchronized (gattClientHub) {
                    // Type 3 payloads are accumulated across notifications; every other type is
                    // dispatched whole as it arrives.
                    if (type != 3) {
                        gattClientHub.dispatchData(address, type, data);
                        return;
                    }
                    // appendLongGattData receives the current buffer and returns the one to keep,
                    // so the read and the reassignment both stay inside the same lock.
                    gattClientHub.longGattBuffer = gattClientHub.appendLongGattData(gattClientHub.longGattBuffer, address, data);
                    return;
                }
            default:
                super.onCharacteristicChanged(gatt, characteristic, data);
                return;
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleGattReadValue readValue;

        switch (this.callbackKind) {
            case 0:
                super.onCharacteristicRead(gatt, characteristic, status);
                byte[] value = characteristic.getValue();
                BleConnection bleConnectionProxy = (BleConnection) owner;
                bleConnectionProxy.getClass();
                // The value is turned into a hex string with no separator, logged, and converted
                // back through Utils.hexToBytes before being decoded as UTF-8.
                String hexString = BleUtils.toHexString("", value);
                TraceLog.info("s30", "Read value hex string = " + hexString);
                String decryptedStr = null;
                try {
                    decryptedStr = new String(Utils.hexToBytes(hexString), "UTF-8");
                } catch (UnsupportedEncodingException ue) {
                    ue.printStackTrace();
                }
                TraceLog.info("s30", "Read value parsed result = " + decryptedStr);
                if (decryptedStr != null) {
                    readValue = (BleGattReadValue) JsonHelper.fromJson(decryptedStr, BleGattReadValue.class);
                } else {
                    readValue = null;
                }
                // Labeled block: a successful write leaves it through break readResult, which
                // skips the -2 disconnect at the end of the state "0" branch.
                readResult:
                {
                    // A non-success status or an unparsed value closes the link with code -2. The
                    // same code is used when the write-back cannot be prepared, while -1 is kept
                    // for the busy case below.
                    if (status != BluetoothGatt.GATT_SUCCESS || readValue == null) {
                        TraceLog.warn("s30", "ble gatt read failed, disconnect gatt");
                        bleConnectionProxy.disconnectGatt(-2);
                    } else {
                        TraceLog.info("s30", "ble gatt read success!");
                        // The MAC reported by the peer is posted on the default EventBus, wrapped
                        // in a Label, before the state is checked, so subscribers receive it on
                        // both the busy path and the write-back path.
                        EventBus dispatcher = EventBus.getDefault();
                        String readMac = readValue.getMac();
                        Label label = new Label();
                        label.name = readMac;
                        dispatcher.post(label);

                        // The comparison is case-insensitive. Only state "0" leads to the
                        // write-back; any other value takes the busy path and disconnects with -1.
                        if ("0".equalsIgnoreCase(readValue.getState())) {
                            // onServicesDiscovered reports success for kind 0 only when this same
                            // service UUID exists, yet both lookups are still null-checked here
                            // and fall to the -2 disconnect when missing.
                            BluetoothGattService service = bleConnectionProxy.gatt.getService(UUID.fromString("00009955-0000-1000-8000-00805f9b34fb"));
                            if (service != null) {
                                BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(UUID.fromString("00009953-0000-1000-8000-00805f9b34fb"));
                                if (gattCharacteristic != null) {
                                    try {
                                        // json starts as the shared BluetoothState value and is
                                        // written unchanged when the peer sent no key.
                                        String json = BluetoothState.instance.characteristicJson;
                                        String readKey = readValue.getKey();
                                        // A set flag blocks both the re-serialisation of the bean
                                        // and the write. With the write blocked, control falls out
                                        // of the try to the -2 disconnect.
                                        boolean isCheckFailed = false;
                                        // A non-empty key turns on encryption. The peer's public
                                        // key is decoded, a local EC key pair is generated on the
                                        // same curve parameters, and a shared secret is derived
                                        // from the peer public key and the local private key.
                                        if (!TextUtils.isEmpty(readKey)) {
                                            // get an ECPublicKey instance.
                                            ECPublicKey publicKey = DeviceFeatures.decodePublicKey(readKey);
                                            if (publicKey == null) {
                                                TraceLog.warn("s30", "Fail to converting to EC public key.");
                                                isCheckFailed = true;
                                            }
                                            // generate EC keypairs using the EC parameters from the public key.
                                            HashMap keys = DeviceFeatures.generateEcKeyPairWithParams(publicKey);
                                            if (keys == null) {
                                                TraceLog.warn("s30", "Failed to generate EC using public key parameters.");
                                                isCheckFailed = true;
                                            }
                                            // get the ECPrivateKey instance.
                                            ECPrivateKey privateKey = (ECPrivateKey) keys.get("ECPrivateKey");
                                            // derive the secret key used to encrypt the fields below.
                                            SecretKey secretKey = DeviceFeatures.deriveSharedSecret(publicKey, privateKey);
                                            if (secretKey == null) {
                                                TraceLog.warn("s30", "Failed to generate secret key.");
                                                isCheckFailed = true;
                                            }
                                            // The stored JSON is parsed into a bean so that ssid,
                                            // psk and mac can each be replaced with its AES-CTR
                                            // output under the shared secret.
                                            BleCharacteristicBean ble = (BleCharacteristicBean) JsonHelper.fromJson(json, BleCharacteristicBean.class);
                                            String ssid = DeviceFeatures.encryptAesCtr(secretKey, ble.getSsid());
                                            if (TextUtils.isEmpty(ssid)) {
                                                TraceLog.warn("s30", "Failed to encrypting ssid.");
                                                isCheckFailed = true;
                                            }
                                            String psk = DeviceFeatures.encryptAesCtr(secretKey, ble.getPsk());
                                            if (TextUtils.isEmpty(psk)) {
                                                TraceLog.warn("s30", "Failed to encrypting psk.");
                                                isCheckFailed = true;
                                            }
                                            String mac = DeviceFeatures.encryptAesCtr(secretKey, ble.getMac());
                                            if (TextUtils.isEmpty(mac)) {
                                                TraceLog.warn("s30", "Failed to encrypting mac.");
                                                isCheckFailed = true;
                                            }
                                            // The fields are overwritten even when an encryption
                                            // step returned empty. With the flag set, though,
                                            // neither the bean nor the original json is ever sent.
                                            ble.setSsid(ssid);
                                            ble.setPsk(psk);
                                            ble.setMac(mac);

                                            // The local public key goes into the key field, since
                                            // with ECDH the peer needs it to derive the same
                                            // secret from its own private key.
                                            String key = DeviceFeatures.encodePublicKeyBase64((ECPublicKey) keys.get("ECPublicKey"));
                                            if (TextUtils.isEmpty(key)) {
                                                TraceLog.warn("s30", "Failed to converting EC public key into string.");
                                                isCheckFailed = true;
                                            }
                                            ble.setKey(key);
                                            if (!isCheckFailed) {
                                                // json is replaced by the serialised encrypted bean
                                                // only after every step succeeded; otherwise it
                                                // keeps the text loaded from BluetoothState.
                                                json = JsonHelper.GSON.toJson(ble);
                                            }
                                        }
                                        if (!isCheckFailed) {
                                            // Both the plain and the encrypted case send the JSON
                                            // as UTF-8 bytes; the outcome arrives later in
                                            // onCharacteristicWrite.
                                            byte[] jsonBytes = json.getBytes("UTF-8");
                                            gattCharacteristic.setValue(jsonBytes);
                                            bleConnectionProxy.gatt.writeCharacteristic(gattCharacteristic);
                                            break readResult;
                                        }
                                    } catch (Exception ie) {
                                        ie.printStackTrace();
                                    }
                                } else {
                                    TraceLog.info("s30", "Gatt characteristic is NULL.");
                                }
                            } else {
                                TraceLog.info("s30", "Gatt service is NULL.");
                            }
                            // Reached when the service or characteristic is missing, a check
                            // failed, or an exception was caught; only a started write skips it.
                            bleConnectionProxy.disconnectGatt(-2);
                            TraceLog.info("s30", "Gatt write failed.");
                        } else {
                            TraceLog.info("s30", "Remote device is busy, disconnect gatt");
                            bleConnectionProxy.disconnectGatt(-1);
                        }
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) bleConnectionProxy.readListeners.entrySet()) {
                    entry.getValue();
                }
                return;
            default:
                super.onCharacteristicRead(gatt, characteristic, status);
                return;
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        switch (this.callbackKind) {
            case 0:
                super.onCharacteristicWrite(gatt, characteristic, status);
                BleConnection bleConnectionProxy = (BleConnection) owner;
                // Status 0 is BluetoothGatt.GATT_SUCCESS; any other status closes the link with
                // the same -2 code used for failed reads.
                if (status == 0) {
                    TraceLog.info("s30", "ble gatt write success!");
                } else {
                    TraceLog.warn("s30", "ble gatt write failed, disconnect gatt");
                    bleConnectionProxy.disconnectGatt(-2);
                }
                for (Map.Entry entry : (Set<Map.Entry>) bleConnectionProxy.writeListeners.entrySet()) {
                    entry.getValue();
                }
                return;
            case 2:
                BluetoothDevice device = gatt.getDevice();
                String address = device.getAddress();
                BleLogKt.info("MotoBleGattClient", "onCharacteristicWrite: address" + BleUtils.formatMacAddress(address) + " status = " + status);
                // For kind 2 no superclass call is made: the server record takes this gatt and
                // completeRequest receives the raw status.
                BleServerRecord bleServerRecord = ((GattClientHub) owner).serverRecord;
                bleServerRecord.gatt = gatt;
                bleServerRecord.completeRequest(status, "MotoBleGattClient");
                return;
            default:
                super.onCharacteristicWrite(gatt, characteristic, status);
                return;
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        switch (this.callbackKind) {
            case 0:
                super.onConnectionStateChange(gatt, status, newState);
                TraceLog.debug("s30", "BluetoothGattCallback\uff1aonConnectionStateChange \n" + "status: " + status + "\n" + "newState: " + newState + "\n" + "currentThread: " + Thread.currentThread().getId());
                BleConnection bleConnectionProxy = (BleConnection) owner;
                // The gatt is stored before any message is posted, so handler code sees the
                // connection this event came from.
                bleConnectionProxy.gatt = gatt;
                TraceLog.info("s30", "gatt connectionstate 2 is true, cur is :" + newState);
                // Any pending message 7 is cleared first, for every newState, so it cannot also
                // fire after this change has been handled.
                bleConnectionProxy.handler.removeMessages(7);
                Message message;
                // A connect posts message 4 after 500 ms. Intermediate states such as
                // STATE_CONNECTING post nothing at all.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    message = bleConnectionProxy.handler.obtainMessage();
                    message.what = 4;
                    bleConnectionProxy.handler.sendMessageDelayed(message, 500L);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect becomes message 1 when connectionState is 2. It becomes message
                    // 2, with the active flag attached, when connectionState is 3. Any other state
                    // is ignored. For example, a link lost with status 8 while connectionState is
                    // 3 posts what=2 carrying status 8.
                    if (bleConnectionProxy.connectionState == 2) {
                        message = bleConnectionProxy.handler.obtainMessage();
                        message.what = 1;
                        message.obj = new BleConnectStateParameter(status);
                        bleConnectionProxy.handler.sendMessage(message);
                    } else if (bleConnectionProxy.connectionState == 3) {
                        message = bleConnectionProxy.handler.obtainMessage();
                        message.what = 2;
                        BleConnectStateParameter parameter = new BleConnectStateParameter(status);
                        parameter.setActive(bleConnectionProxy.active);
                        message.obj = parameter;
                        bleConnectionProxy.handler.sendMessage(message);
                    }
                }
                return;
            case 1:
                BluetoothDevice device = gatt.getDevice();
                String deviceAddress = device.getAddress();
                MotoDesktopLog.debug("IotBleGatt", "onConnectionStateChange: device name = " + device.getName() + "; address = " + deviceAddress + "; status = " + status + "; newState = " + newState);
                IotBleGattSession mcpSessionBleBridge = ((IotBleGattSession) owner);
                boolean sameAddress;
                // deviceAddress is read under the session's monitor, the same lock used when
                // sessionStore is updated below.
                synchronized (mcpSessionBleBridge) {
                    String curDeviceAddr = (String) mcpSessionBleBridge.deviceAddress;
                    sameAddress = curDeviceAddr != null && curDeviceAddr.equalsIgnoreCase(deviceAddress);
                }

                // Events for another device, or while no address is set, are dropped without
                // touching the handler; for the tracked device, pending message 102 is cancelled
                // first.
                if (sameAddress) {
                    ((Handler) ((IotBleGattSession) owner).handler).removeMessages(102);
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        synchronized (((IotBleGattSession) owner)) {
                            // sessionStore acts as a connected-once flag. The first
                            // STATE_CONNECTED sets it TRUE and schedules message 100 with the gatt
                            // 500 ms later. A repeated connect while it is TRUE returns without
                            // scheduling again.
                            if (!(Boolean) ((IotBleGattSession) owner).sessionStore) {
                                MotoDesktopLog.debug("IotBleGatt", "GATT is connected = " + gatt.getDevice().getAddress());
                                ((IotBleGattSession) owner).sessionStore = Boolean.TRUE;

                                Message msg = ((Handler) ((IotBleGattSession) owner).handler).obtainMessage(100, gatt);
                                ((Handler) ((IotBleGattSession) owner).handler).sendMessageDelayed(msg, 500);
                            } else {
                                return;
                            }
                        }

                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A disconnect is forwarded as message 101 with the gatt only while the
                        // connecting flag is true; otherwise it is dropped.
                        if (((AtomicBoolean) ((IotBleGattSession) owner).connecting).get()) {
                            ((Handler) ((IotBleGattSession) owner).handler).obtainMessage(101, gatt).sendToTarget();
                        }
                    }
                }
                return;
            default:
                BluetoothDevice device2 = gatt.getDevice();
                String address = device2.getAddress();
                BleLogKt.debug("MotoBleGattClient", "onConnectionStateChange: device name = " + device2.getName() + ", address = " + address + ", status = " + status + ", newState = " + newState);
                GattClientHub gattClientHub = (GattClientHub) owner;
                // Only the address held in the server record is handled. A null record, a null
                // address or a different device falls through to the ignore log below.
                if (gattClientHub.serverRecord != null && gattClientHub.serverRecord.address != null && gattClientHub.serverRecord.address.equalsIgnoreCase(address)) {
                    ((Handler) gattClientHub.handler).removeMessages(4);
                    gattClientHub.serverRecord.gatt = gatt;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        BleLogKt.debug("MotoBleGattClient", "Add new server: " + address);
                        // The hub moves to state 3 and posts message 5 after 500 ms; message 4 was
                        // already cleared above.
                        gattClientHub.state = 3;
                        ((Handler) gattClientHub.handler).sendEmptyMessageDelayed(5, 500L);
                        return;
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        BleLogKt.debug("MotoBleGattClient", "Delete server: " + address);
                        // On disconnect, hub states 2 and 3 post message 1 and state 4 posts
                        // message 2. Other states, and any other newState, do nothing more.
                        if (gattClientHub.state == 2 || gattClientHub.state == 3) {
                            ((Handler) gattClientHub.handler).sendEmptyMessage(1);
                            return;
                        } else if (gattClientHub.state == 4) {
                            ((Handler) gattClientHub.handler).sendEmptyMessage(2);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                BleLogKt.info("MotoBleGattClient", "Ignore unknown address = " + BleUtils.formatMacAddress(address));
                return;
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        switch (this.callbackKind) {
            case 0:
                super.onDescriptorWrite(gatt, descriptor, status);
                BleConnection bleConnectionProxy = (BleConnection) owner;
                for (Map.Entry entry : (Set<Map.Entry>) bleConnectionProxy.characteristicListeners.entrySet()) {
                    entry.getValue();
                }
                for (Map.Entry entry : (Set<Map.Entry>) bleConnectionProxy.notificationListeners.entrySet()) {
                    entry.getValue();
                }
                return;
            case 2:
                BluetoothDevice device = gatt.getDevice();
                String address = device.getAddress();
                GattClientHub gattClientHub = (GattClientHub) owner;
                // The gatt is stored before the status check, so even the failure path leaves the
                // record pointing at this connection.
                gattClientHub.serverRecord.gatt = gatt;
                // Any non-zero status aborts the setup with message 8.
                if (status != 0) {
                    BleLogKt.error("MotoBleGattClient", "Descriptor write failed: address=" + BleUtils.formatMacAddress(address) + ", status=" + status);
                    ((Handler) gattClientHub.handler).sendEmptyMessage(8);
                    return;
                }
                BleLogKt.debug("MotoBleGattClient", "onDescriptorWrite " + address);
                BleServerRecord bleServerRecord = gattClientHub.serverRecord;
                // While the record state is 1 and notifications are still queued, only message 7
                // is posted and the ready check waits for a later callback.
                if (bleServerRecord.state == 1 && bleServerRecord.pendingNotifications != null && !gattClientHub.serverRecord.pendingNotifications.isEmpty()) {
                    ((Handler) gattClientHub.handler).sendEmptyMessage(7);
                    return;
                }
                BleServerRecord bleServerRecord2 = gattClientHub.serverRecord;
                // Once nothing is queued, notifications are marked on and the MTU decides. No MTU
                // yet posts message 9, a size hasRoomFor rejects posts 11, and a usable size calls
                // onConnectionReady. onMtuChanged makes the mirror check, so whichever of the two
                // runs last completes the setup.
                bleServerRecord2.notifying = true;
                if (!bleServerRecord2.hasMtu()) {
                    ((Handler) gattClientHub.handler).sendEmptyMessage(9);
                    return;
                } else if (!gattClientHub.serverRecord.hasRoomFor(gattClientHub.serverRecord.mtu)) {
                    BleLogKt.error("MotoBleGattClient", "DescriptorWrite failed: address=" + BleUtils.formatMacAddress(address) + ", mtu=" + gattClientHub.serverRecord.mtu);
                    ((Handler) gattClientHub.handler).sendEmptyMessage(11);
                    return;
                } else {
                    GattClientHub.onConnectionReady(gattClientHub, gatt);
                    return;
                }
            default:
                super.onDescriptorWrite(gatt, descriptor, status);
                return;
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

        switch (this.callbackKind) {
            case 0:
                super.onMtuChanged(gatt, mtu, status);
                BleConnection bleConnectionProxy = (BleConnection) owner;
                // The result is forwarded only when a source holder with a current Handler exists.
                // Message 98 carries the holder as obj, plus status and size in a Bundle under
                // mtu_status and mtu_value, for example 0 and 247.
                SourceHolder2 sourceHolder = bleConnectionProxy.source;
                if (sourceHolder != null) {
                    Handler handler = sourceHolder.current;
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 98;
                        msg.obj = bleConnectionProxy.source;
                        Bundle bundle = new Bundle();
                        bundle.putInt("mtu_status", status);
                        bundle.putInt("mtu_value", mtu);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
                return;
            case 2:
                BluetoothDevice device = gatt.getDevice();
                String address = device.getAddress();
                GattClientHub gattClientHub = (GattClientHub) owner;
                gattClientHub.serverRecord.gatt = gatt;
                // A failed request posts message 10 and leaves the stored mtu unchanged.
                if (status != 0) {
                    BleLogKt.error("MotoBleGattClient", "Request MTU failed: address=" + BleUtils.formatMacAddress(address) + ", status=" + status);
                    ((Handler) gattClientHub.handler).sendEmptyMessage(10);
                } else if (gattClientHub.serverRecord.hasMtu()) {
                    BleLogKt.info("MotoBleGattClient", "Ignore this MTU: address=" + BleUtils.formatMacAddress(address) + ", mtu=" + mtu + ", current=" + gattClientHub.serverRecord.mtu);
                } else {
                    BleLogKt.info("MotoBleGattClient", "onMtuChanged " + BleUtils.formatMacAddress(address) + " = " + mtu);
                    BleServerRecord bleServerRecord = gattClientHub.serverRecord;
                    bleServerRecord.mtu = mtu;
                    // If notifications are not on yet, the MTU is only stored, and the descriptor
                    // or discovery path runs the ready check later.
                    if (bleServerRecord.notifying) {
                        if (!bleServerRecord.hasRoomFor(mtu)) {
                            BleLogKt.error("MotoBleGattClient", "MTU size is invalid: address=" + BleUtils.formatMacAddress(address) + ", mtu=" + mtu);
                            ((Handler) gattClientHub.handler).sendEmptyMessage(11);
                            return;
                        } else {
                            GattClientHub.onConnectionReady(gattClientHub, gatt);
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            default:
                super.onMtuChanged(gatt, mtu, status);
                return;
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        switch (this.callbackKind) {
            case 0:
                super.onReadRemoteRssi(gatt, rssi, status);
                ((BleConnection) owner).getClass();
                return;
            default:
                super.onReadRemoteRssi(gatt, rssi, status);
                return;
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Object this$0 = this.owner;
        switch (this.callbackKind) {
                case 0:
                    super.onServicesDiscovered(gatt, status);
                    TraceLog.debug("s30", "BluetoothGattCallback\uff1aonServicesDiscovered \n" + "status: " + status + "\n" + "currentThread: " + Thread.currentThread().getId());
                    BleConnection bleConnectionProxy = (BleConnection) this$0;
                    bleConnectionProxy.gatt = gatt;
                    BluetoothGattService service = gatt.getService(UUID.fromString("00009955-0000-1000-8000-00805f9b34fb"));
                    // Success needs both GATT_SUCCESS and the fixed service. It posts message 6
                    // with the status; anything else posts message 5 with no payload.
                    if (status == BluetoothGatt.GATT_SUCCESS && service != null) {
                        Message msg = bleConnectionProxy.handler.obtainMessage();
                        msg.what = 6;
                        msg.obj = new BleConnectStateParameter(status);
                        bleConnectionProxy.handler.sendMessage(msg);
                    } else {
                        Message msg = bleConnectionProxy.handler.obtainMessage();
                        msg.what = 5;
                        bleConnectionProxy.handler.sendMessage(msg);
                    }
                    break;
            case 1:
                BluetoothDevice device = gatt.getDevice();
                String address = device.getAddress();
                MotoDesktopLog.debug("IotBleGatt", "onServicesDiscovered: " + address + " status = " + status);

                // A failed discovery is reported like a disconnect, as message 101 carrying the
                // gatt.
                if (BluetoothGatt.GATT_SUCCESS != status) {
                    ((Handler) ((IotBleGattSession) this$0).handler).obtainMessage(101, gatt).sendToTarget();
                    return;
                }
                synchronized (((IotBleGattSession) this$0)) {
                    List<BluetoothGattService> services = gatt.getServices();
                    // An empty service list also counts as a failure and posts message 101.
                    if (services.isEmpty()) {
                        MotoDesktopLog.warn("IotBleGatt", "discover result is empty " + AddressMasker.getMetaInfoStr(gatt.getDevice().getAddress()));
                        ((Handler) ((IotBleGattSession) this$0).handler).obtainMessage(101, gatt).sendToTarget();
                        return;
                    }
                    // Service UUID strings go to the callback in the order getServices returned
                    // them, then message 103 is posted. Both happen under the session lock, and a
                    // null callback only skips the notification.
                    List serviceUuids = services.stream()
                            .map(BluetoothGattService::getUuid)
                            .map(UUID::toString)
                            .collect(Collectors.toList());
                    IotBleCallback iotBleCallback = (IotBleCallback) ((IotBleGattSession) this$0).gattCallback;
                    if (iotBleCallback != null) {
                        iotBleCallback.onServicesFound(gatt.getDevice().getAddress(), serviceUuids);
                    }
                    ((Handler) ((IotBleGattSession) this$0).handler).sendEmptyMessage(103);
                }
                break;
            default:
                GattClientHub gattClientHub = (GattClientHub) this$0;
                // Discovery is processed only while the record is not connected yet, so a repeated
                // callback after setup is ignored.
                if (!gattClientHub.serverRecord.connected) {
                    BluetoothDevice device2 = gatt.getDevice();
                    String serverAddress = device2.getAddress();
                    gattClientHub.serverRecord.gatt = gatt;
                    // A non-zero status posts message 6, the same message as every characteristic
                    // failure below.
                    if (status != 0) {
                        BleLogKt.error("MotoBleGattClient", "Discover GATT service failed: address=" + BleUtils.formatMacAddress(serverAddress) + ", status=" + status);
                        ((Handler) gattClientHub.handler).sendEmptyMessage(6);
                    } else {
                        BleServerRecord bleServerRecord = gattClientHub.serverRecord;
                        // The record's state serves as the device type here, and only type 1
                        // passes the checks below.
                        int typeCode = bleServerRecord.state;
                        BleLogKt.debug("MotoBleServerRecord", "discoverCharacteristics on device type = " + typeCode);
                        // Labeled block: each failure inside breaks or falls out to the shared
                        // error log and message 6 after it; only a found service returns early.
                        discovery:
                        {
                            if (bleServerRecord.gatt != null) {
                                if (typeCode == 1) {
                                    UUID gattServiceUuid;
                                    // mtuSize 2 selects the secondary service UUID; any other
                                    // value selects the primary one.
                                    if (bleServerRecord.mtuSize == 2) {
                                        gattServiceUuid = BleUuidConstants.secondaryServiceUuidRaw;
                                    } else {
                                        gattServiceUuid = BleUuidConstants.primaryServiceUuidRaw;
                                    }
                                    if (gattServiceUuid != null) {
                                        BleLogKt.debug("MotoBleServerRecord", "discover service UUID: " + gattServiceUuid.toString());
                                        BluetoothGattService gattService = bleServerRecord.gatt.getService(gattServiceUuid);
                                        if (gattService != null) {
                                            if (typeCode == 1) {
                                                // The session characteristic is required and is
                                                // stored under key 1. The transfer and notify
                                                // characteristics are optional and go under keys 2
                                                // and 3. Each found characteristic is passed to
                                                // enableNotification with its key right after being
                                                // stored.
                                                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(BleUuidConstants.sessionUuid);
                                                if (characteristic == null) {
                                                    BleLogKt.error("MotoBleServerRecord", "ReadyFor characteristic NOT found.");
                                                    break discovery;
                                                }
                                                BleLogKt.debug("MotoBleServerRecord", "ReadyFor characteristic found.");
                                                bleServerRecord.characteristicTransports.put(1, characteristic);
                                                bleServerRecord.enableNotification(characteristic, 1);
                                                characteristic = gattService.getCharacteristic(BleUuidConstants.transferUuid);
                                                if (characteristic != null) {
                                                    BleLogKt.debug("MotoBleServerRecord", "ReadyForData characteristic found.");
                                                    bleServerRecord.characteristicTransports.put(2, characteristic);
                                                    bleServerRecord.enableNotification(characteristic, 2);
                                                } else {
                                                    BleLogKt.warn("MotoBleServerRecord", "ReadyForData characteristic NOT found.");
                                                }
                                                characteristic = gattService.getCharacteristic(BleUuidConstants.notifyUuid);
                                                if (characteristic != null) {
                                                    BleLogKt.debug("MotoBleServerRecord", "ReadyForLongGatt characteristic found.");
                                                    bleServerRecord.characteristicTransports.put(3, characteristic);
                                                    bleServerRecord.enableNotification(characteristic, 3);
                                                } else {
                                                    BleLogKt.warn("MotoBleServerRecord", "ReadyForLongGatt characteristic NOT found.");
                                                }
                                            }
                                            // Setting connected here is what makes later discovery
                                            // callbacks skip; the ready check that follows is the
                                            // same one onDescriptorWrite makes.
                                            bleServerRecord.connected = true;
                                            BleLogKt.info("MotoBleGattClient", "onServicesDiscovered " + BleUtils.formatMacAddress(serverAddress));
                                            if (gattClientHub.serverRecord.state != 1 || gattClientHub.serverRecord.pendingNotifications == null || gattClientHub.serverRecord.pendingNotifications.isEmpty()) {
                                                gattClientHub.serverRecord.notifying = true;
                                                if (!gattClientHub.serverRecord.hasMtu()) {
                                                    ((Handler) gattClientHub.handler).sendEmptyMessage(9);
                                                } else if (!gattClientHub.serverRecord.hasRoomFor(gattClientHub.serverRecord.mtu)) {
                                                    BleLogKt.error("MotoBleGattClient", "Discover failed: address" + BleUtils.formatMacAddress(serverAddress) + ", mtu=" + gattClientHub.serverRecord.mtu);
                                                    ((Handler) gattClientHub.handler).sendEmptyMessage(11);
                                                } else {
                                                    GattClientHub.onConnectionReady(gattClientHub, gatt);
                                                }
                                            } else {
                                                ((Handler) gattClientHub.handler).sendEmptyMessage(7);
                                            }
                                            return;
                                        }
                                        // The expected service is absent, so every service UUID
                                        // the peer exposes is logged one per line before the
                                        // failure below.
                                        List<BluetoothGattService> services = bleServerRecord.gatt.getServices();
                                        BleLogKt.error("MotoBleServerRecord", "Can't find gatt service, remote device's services:");
                                        for (BluetoothGattService bluetoothGattService : services) {
                                            UUID uuid = bluetoothGattService.getUuid();
                                            BleLogKt.error("MotoBleServerRecord", uuid.toString());
                                        }
                                    } else {
                                        BleLogKt.error("MotoBleServerRecord", "Remote gattServiceUuid is null.");
                                    }
                                } else {
                                    BleLogKt.error("MotoBleServerRecord", "Invalid device type: " + typeCode);
                                }
                            }
                        }
                        // Shared failure exit for a null gatt, an unsupported type, a missing
                        // service UUID, a missing service or a missing session characteristic.
                        BleLogKt.error("MotoBleGattClient", "Discover characteristics failed " + BleUtils.formatMacAddress(serverAddress));
                        ((Handler) gattClientHub.handler).sendEmptyMessage(6);
                    }
                }
                break;
        }
    }
}
