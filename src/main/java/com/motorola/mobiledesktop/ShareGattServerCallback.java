/*
 * Runs the peripheral side of a BLE exchange: startGattService publishes one service with a
 * readable info characteristic and a writable one, and the framework then drives the callbacks. A
 * read at offset 0 rebuilds the info JSON with the device name, the busy flag and, when file-union
 * transfer is allowed, a fresh EC public key. The matching key pair is parked in pendingKeyPairs
 * under the reader's address. A later write from that address that carries a key is decrypted with
 * the secret derived from the parked private key, and the result is posted on EventBus. Reading
 * devices are tracked, so the pairing receiver stays registered only while any of them is
 * connected.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.cn.shareunion.findble.data.BleCharacteristicBean;
import com.motorola.cn.shareunion.findble.data.BleGattReadValue;
import com.motorola.cn.shareunion.utils.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.SecretKey;
import org.greenrobot.eventbus.EventBus;

public final class ShareGattServerCallback extends BluetoothGattServerCallback{

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by startGattService. The read, write and descriptor callbacks use it without a null
     * check, so the service must be started before any request arrives.
     */
    public BluetoothGattServer gattServer;
    /**
     * Keeps the pairing receiver from being registered twice, or unregistered while not
     * registered.
     */
    public boolean pairingReceiverRegistered = false;
    /**
     * Addresses of devices that have done an offset-0 read, each stored once; every change to the
     * list synchronizes on the list itself.
     */
    public final ArrayList connectedAddresses = new ArrayList();
    public ShareMainService shareMainService;
    public boolean busy = false;
    public String deviceName = null;
    /**
     * Maps a reader's address to the map from generateEcKeyPair, which holds the ECPublicKey and
     * ECPrivateKey entries. Each new read replaces the entry, and a write that uses it removes it.
     */
    public final HashMap pendingKeyPairs = new HashMap();
    public final EventDispatchReceiver pairingReceiver = new EventDispatchReceiver(this, 22);

    public final void setBusyState(boolean state) {
        busy = state;
        LogUtils.debug("q36", "setBusyState: " + busy);
    }

    public final boolean startGattService(ShareMainService service, BluetoothGattServer gattServerInstance, String deviceName) {
        if (gattServerInstance == null) {
            throw new IllegalArgumentException("gattServer is null");
        }

        this.shareMainService = service;
        this.gattServer = gattServerInstance;
        this.deviceName = deviceName;

        boolean serviceAdded = false;

        BluetoothGattService bluetoothGattService = new BluetoothGattService(UUID.fromString("00009955-0000-1000-8000-00805f9b34fb"), 0);

        // The numeric arguments are property and permission bit masks for the readable
        // characteristic; the next line uses different masks for the writable one.
        BluetoothGattCharacteristic bluetoothGattCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("00009954-0000-1000-8000-00805f9b34fb"), 18, 1);
        BluetoothGattCharacteristic bluetoothGattCharacteristic1 = new BluetoothGattCharacteristic(UUID.fromString("00009953-0000-1000-8000-00805f9b34fb"), 24, 16);

        // Placeholder value with no public key; each offset-0 read replaces it.
        BleGattReadValue bleGattReadValue = new BleGattReadValue(deviceName, busy ? "1" : "0", null);
        String resultJson = JsonHelper.GSON.toJson(bleGattReadValue);
        bluetoothGattCharacteristic.setValue(resultJson);
        bluetoothGattCharacteristic1.setValue("");

        bluetoothGattService.addCharacteristic(bluetoothGattCharacteristic);
        bluetoothGattService.addCharacteristic(bluetoothGattCharacteristic1);

        if (this.gattServer != null) {
            serviceAdded = this.gattServer.addService(bluetoothGattService);
            if (serviceAdded) {
                LogUtils.debug("q36", "GATT onServiceAdded success");
            } else {
                LogUtils.debug("q36", "GATT onServiceAdded failed");
            }
        }

        // Returns false when addService refuses the service. The outcome of the asynchronous add
        // arrives later in onServiceAdded.
        return serviceAdded;
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        // A positive offset continues a long read. The tail of the value stored by the last
        // offset-0 read is sent without rebuilding it or creating new keys. With a 120-byte value
        // and offset 22, bytes 22 to 119 go out; offset 150 is clamped to 120 and yields an empty
        // array.
        if (offset > 0) {
            byte[] currentValue = characteristic.getValue();
            gattServer.sendResponse(device, requestId, 0, offset, Arrays.copyOfRange(currentValue, Math.min(offset, currentValue.length), currentValue.length));
            return;
        }
        // enabled is set when location is off and hidden when Wi-Fi is off. If either is set, a
        // single OpenSettingsEvent carries both values.
        FlagPair flagPair = new FlagPair();
        flagPair.enabled = false;
        flagPair.hidden = false;

        boolean locationEnabled = CommonUtils.isLocationEnabled(shareMainService);
        if (!locationEnabled) {
            LogUtils.warn("q36", "Location is not open");
            flagPair.enabled = true;
        }

        boolean wifiEnabled = CommonUtils.isWifiEnabled(shareMainService);
        if (!wifiEnabled) {
            LogUtils.warn("q36", "WIFI is not open");
            flagPair.hidden = true;
        }

        if (flagPair.enabled || flagPair.hidden) {
            EventBus.getDefault().post(new OpenSettingsEvent(flagPair.enabled, flagPair.hidden));
        }

        // Stays the plain word Unsupported when the feature is disallowed. No new key pair is
        // stored in that case, so a later write from this device cannot use one from this read.
        String resultJson = "Unsupported";
        if (DeviceFeatures.isFileUnionTransferEnabled(shareMainService)) {
            LogUtils.debug("q36", "Device busy state = " + busy);
            boolean actualBusyState = busy;
            // Per the log text, state 13 means the hotspot is on. The peer is then told busy, but
            // the busy field itself is not changed.
            if (GattCallbackSlot.getInstance().getWifiApState() == 13) {
                actualBusyState = true;
                LogUtils.debug("q36", "hotspot is enabled, reponse busy state to peer.");
            }
            // A null result leaves publicKeyBase64 null in the JSON and stores nothing, so any
            // earlier entry for this address stays in place.
            HashMap keyPairMap = DeviceFeatures.generateEcKeyPair();
            String publicKeyBase64 = null;
            if (keyPairMap != null) {
                ECPublicKey publicKey = (ECPublicKey) keyPairMap.get("ECPublicKey");
                publicKeyBase64 = DeviceFeatures.encodePublicKeyBase64(publicKey);
                pendingKeyPairs.put(device.getAddress(), keyPairMap);
            }
            BleGattReadValue bleGattReadValue = new BleGattReadValue(deviceName, actualBusyState ? "1" : "0", publicKeyBase64);
            resultJson = JsonHelper.GSON.toJson(bleGattReadValue);
            if (locationEnabled && wifiEnabled) {
                EventBus.getDefault().post(new SerializableMarker());
            }
        } else {
            LogUtils.warn("q36", "Not allow fileExUnion, ignore!");
        }

        // Stored on the characteristic so that continuation reads slice exactly these bytes.
        characteristic.setValue(resultJson);
        LogUtils.debug("q36", "onCharacteristicReadRequest value = " + resultJson);

        final String address = device.getAddress();
        synchronized (this.connectedAddresses) {
            if (!this.connectedAddresses.contains(address)) {
                connectedAddresses.add(address);
            }
        }

        // One receiver serves all devices: it is registered on the first read and kept until the
        // last tracked device disconnects.
        if (!pairingReceiverRegistered) {
            LogUtils.debug("q36", "registerPairingStateReceiver");
            pairingReceiverRegistered = true;

            IntentFilter pairingFilter = new IntentFilter();
            pairingFilter.setPriority(1000);
            pairingFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            pairingFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");

            ReceiverCompat.registerReceiver(shareMainService, pairingReceiver, pairingFilter, Context.RECEIVER_EXPORTED);
        } else {
            LogUtils.debug("q36", "Has registered pairing receiver.");
        }

        // Offset is 0 here, so the whole value goes out; a client that needs the rest continues
        // with offset reads.
        gattServer.sendResponse(device, requestId, 0, offset, characteristic.getValue());
    }

    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // The write is acknowledged before the payload is examined, so the peer sees success even
        // when decryption later fails.
        gattServer.sendResponse(device, requestId, 0, offset, null);
        String decodedValue = "";
        try {
            // The client writes the JSON as UTF-8 bytes (BleGattCallback).
            decodedValue = new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BleCharacteristicBean bleCharacteristicBean = (BleCharacteristicBean) JsonHelper.fromJson(decodedValue, BleCharacteristicBean.class);

        Map keyPairMap = pendingKeyPairs.containsKey(device.getAddress())
                ? (Map) pendingKeyPairs.get(device.getAddress())
                : null;

        // Decryption runs only when the payload has a key and this device has a pending pair;
        // otherwise the bean is posted with its fields as received. The pair is removed before any
        // step can fail, so one key pair serves one write, and a failed write needs a fresh read
        // to get new keys.
        if (!TextUtils.isEmpty(bleCharacteristicBean.getKey()) && keyPairMap != null) {
            pendingKeyPairs.remove(device.getAddress());

            ECPublicKey sourcePublicKey = DeviceFeatures.decodePublicKey(bleCharacteristicBean.getKey());
            // Each failure below logs and returns without posting any event.
            if (sourcePublicKey == null) {
                LogUtils.error("q36", "Failed to convert to EC public key.");
                return;
            }

            ECPrivateKey localPrivateKey = (ECPrivateKey) keyPairMap.get("ECPrivateKey");
            SecretKey derivedKey = DeviceFeatures.deriveSharedSecret(sourcePublicKey, localPrivateKey);
            if (derivedKey == null) {
                LogUtils.error("q36", "Failed to generating secret key.");
                return;
            }

            String decryptedSsid = DeviceFeatures.decryptAesCtr(derivedKey, bleCharacteristicBean.getSsid());
            if (TextUtils.isEmpty(decryptedSsid)) {
                LogUtils.error("q36", "Failed to decrypting ssid.");
                return;
            }

            String pskWithScanFlag = bleCharacteristicBean.getPsk();
            String decryptedPsk = DeviceFeatures.decryptAesCtr(derivedKey, pskWithScanFlag);
            if (TextUtils.isEmpty(decryptedPsk)) {
                LogUtils.error("q36", "Failed to decrypting psk.");
                return;
            }

            String decryptedMac = DeviceFeatures.decryptAesCtr(derivedKey, bleCharacteristicBean.getMac());
            if (TextUtils.isEmpty(decryptedMac)) {
                LogUtils.error("q36", "Failed to decrypting mac.");
                return;
            }

            // The fields are replaced only after all three decryptions succeed, so the posted bean
            // never mixes encrypted and plain values.
            bleCharacteristicBean.setSsid(decryptedSsid);
            bleCharacteristicBean.setPsk(decryptedPsk);
            bleCharacteristicBean.setMac(decryptedMac);
        }

        // Posted on both paths, the decrypted one and the as-received one.
        WifiP2pMsgEvent charEvent = new WifiP2pMsgEvent();
        charEvent.characteristic = bleCharacteristicBean;
        EventBus.getDefault().post(charEvent);

        LogUtils.debug("q36", "onCharacteristicWriteRequest address=" + device.getAddress());
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        LogUtils.debug("q36", "onConnectionStateChange status=" + status + "->" + newState);

        // Only a newState of 0 is handled, and removing an address that never read does nothing.
        // The receiver is unregistered once the list is empty, matching the single registration
        // made on the first read.
        if (newState == 0) {
            final String address = device.getAddress();
            synchronized (this.connectedAddresses) {
                this.connectedAddresses.remove(address);
            }
            if (this.connectedAddresses.isEmpty() && pairingReceiverRegistered) {
                LogUtils.debug("q36", "unregisterPairingStateReceiver");
                pairingReceiverRegistered = false;
                shareMainService.unregisterReceiver(pairingReceiver);
            }
        }
    }

    @Override
    public final void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
        super.onDescriptorReadRequest(device, requestId, offset, descriptor);
        LogUtils.debug("q36", "onDescriptorReadRequest");
    }

    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        LogUtils.debug("q36", "onDescriptorWriteRequest");
        // Echoes the written bytes back in the response; the descriptor itself is not updated
        // here.
        this.gattServer.sendResponse(device, requestId, 0, offset, value);
    }

    @Override
    public final void onServiceAdded(int status, BluetoothGattService service) {
        if (status == 0) {
            LogUtils.debug("q36", "onServiceAdded status=GATT_SUCCESS service=" + service.getUuid().toString());
        } else {
            LogUtils.debug("q36", "onServiceAdded status!=GATT_SUCCESS");
        }
    }
}
