package com.motorola.mobiledesktop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.BleUuidConstants;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.peer.PeerBleAdvertisement;
import com.motorola.mobiledesktop.peer.StandInPeer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.util.ReflectionHelpers;

/**
 * The start's PC as the phone hears it over Bluetooth, as a PC does while its app runs: it advertises its ReadyFor
 * service (PeerBleAdvertisement, heard by the phone's scans once the phone's Bluetooth is on) and serves its ReadyFor
 * GATT service (its session, transfer and long-GATT characteristics) to a phone that connects: the phone's request,
 * encrypted with the pairing key, is answered on the session characteristic with the PC's invite (its address, port,
 * token and fingerprint) and the request's id, with which the phone links to it. Once the PC stops, it no longer
 * advertises nor answers.
 */
final class PeerBluetooth implements Runnable {
    private static final String ADDRESS = "00:11:22:33:44:88";
    private final StandInPeer pc;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    /** The phone's GATT connections served, with the request last answered on each. */
    private final Map<BluetoothGatt, byte[]> served = new HashMap<>();
    /** The phone's scanner that hears the advertisement (once the phone's Bluetooth is on), or null. */
    private BluetoothLeScanner heard;

    private PeerBluetooth(Application app, StandInPeer pc) {
        this.pc = pc;
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        advertisement = new PeerBleAdvertisement(pc.deviceName, Base64.decode(pc.realDeviceId, Base64.NO_WRAP),
                ProgramStart.PC_CAP).scanResult(device);
    }

    static void start(Application app, StandInPeer pc) {
        PeerBluetooth radio = new PeerBluetooth(app, pc);
        radio.advertise();
        Thread thread = new Thread(radio, "PeerBluetooth");
        thread.setDaemon(true);
        thread.start();
    }

    /** Scans the phone starts from now on hear the PC, once its Bluetooth is on (its scanner is there). */
    private void advertise() {
        if (heard == null && (heard = adapter.getBluetoothLeScanner()) != null) {
            shadowOf(heard).addScanResult(advertisement);
        }
    }

    @Override
    public void run() {
        try {
            while (!pc.isStopped()) {
                advertise();
                try {
                    for (BluetoothGatt gatt : new ArrayList<>(shadowOf(device).getBluetoothGatts())) {
                        serve(gatt);
                    }
                } catch (Exception e) {
                    System.out.println("PeerBluetooth: " + e);
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (heard != null) {
            // the PC app quit: its advertisement is no longer heard
            ((Set<?>) ReflectionHelpers.getField(shadowOf(heard), "scanResults")).remove(advertisement);
        }
    }

    private void serve(BluetoothGatt gatt) throws Exception {
        if (!served.containsKey(gatt)) {
            served.put(gatt, null);
            BluetoothGattService service = new BluetoothGattService(BleUuidConstants.primaryServiceUuidRaw,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (UUID uuid : List.of(BleUuidConstants.sessionUuid, BleUuidConstants.transferUuid, BleUuidConstants.notifyUuid)) {
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
                characteristic.addDescriptor(new BluetoothGattDescriptor(BleUuidConstants.clientConfigDescriptorUuid,
                        BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(characteristic);
                shadowOf(gatt).allowCharacteristicNotification(characteristic);
            }
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).notifyConnection(ADDRESS);
            return;
        }
        byte[] frame = shadowOf(gatt).getLatestWrittenBytes();
        // a request: the phone's id, 1 (encrypted), the IV, then the ciphertext (AES-GCM under the pairing key)
        if (frame == null || frame.length <= 29 || frame[16] != 1 || frame == served.get(gatt) || pc.pairKey == null) {
            return;
        }
        served.put(gatt, frame);
        JsonObject request = JsonParser.parseString(DeviceFeatures.decryptAesGcm(Arrays.copyOfRange(frame, 29, frame.length),
                Arrays.copyOfRange(frame, 17, 29), pc.pairKey, Arrays.copyOf(frame, 17))).getAsJsonObject();
        System.out.println("PeerBluetooth: the phone asks over GATT: " + request);
        // the answer: the PC's id, 2 (plain), its invite with the request's id
        JsonObject invite = pc.invite("wifi", "127.0.0.1");
        invite.add("reqId", request.get("reqId"));
        byte[] body = invite.toString().getBytes(StandardCharsets.UTF_8);
        UUID id = UUID.nameUUIDFromBytes(pc.realDeviceId.getBytes(StandardCharsets.UTF_8));
        byte[] answer = ByteBuffer.allocate(17 + body.length).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).put((byte) 2).put(body).array();
        BluetoothGattService service = gatt.getService(BleUuidConstants.primaryServiceUuidRaw);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, service.getCharacteristic(BleUuidConstants.sessionUuid), answer);
    }
}
