package com.motorola.mobiledesktop;

import static com.motorola.mobiledesktop.start.ProgramStart.waitForAdvancingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.peer.PeerBleAdvertisement;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The phone as GATT client: a paired PC, not linked, found again over BLE when the user comes back to the app (the PC
 * screen's scan), is auto-connected when the dashboard shows again; with no address for it but its Bluetooth one, the
 * phone connects to the PC's GATT server (GattClientHub on Robolectric's BluetoothGatt, the PC's ReadyFor service
 * played here), enables its notifications and writes its request for the PC's address policy, encrypted with the
 * pairing key; the PC's notified answer (its websocket port, token and fingerprint) has the phone link to it (the
 * stand-in peer on 127.0.0.1).
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.GattClientAutoConnectTest")
public class GattClientAutoConnectTest {
    @Test
    public void aPairedPcFoundOverBleIsAskedOverItsGattServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE");
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        // paired earlier with its code; then the PC app closes (the link drops) and the user leaves the app
        StandInPeer pc = ProgramStart.startPeer(app, new File("target/peer-gclient"));
        assertTrue("linked", ProgramStart.awaitPeerLink(20000));
        assertTrue("paired (key exchanged)", waitForAdvancingClock(15000, () -> !DeviceHelper.getInstance().getPairedDevices().isEmpty()));
        pc.stop();
        ConnectivityManager2 links = ConnectivityManager2.getInstance(app);
        assertTrue("link dropped", waitForAdvancingClock(15000, () -> links.getConnectedClients(0, false).isEmpty()));
        ProgramStart.leaveApp();
        pc.start();

        // the user comes back: the PC screen's scan finds the PC advertising nearby; the app opened again (past the
        // welcome, to the dashboard), it is auto-connected
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:88");
        PeerBleAdvertisement ad = new PeerBleAdvertisement(pc.deviceName, Base64.decode(pc.realDeviceId, Base64.NO_WRAP), 2 | 32);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(ad.scanResult(device));
        start.startActivity(ProgramStart.intent("com.motorola.mobiledesktop.desktop.pc.PcActivity").putExtra("service_type", 1));
        assertTrue("found over BLE", waitForAdvancingClock(15000, () -> !MotoDiscoveryManager.getInstance(app).getDeviceList().isEmpty()));
        start.startActivity(ProgramStart.launcherIntent());
        assertTrue("the phone connects to the PC's GATT server", waitForAdvancingClock(15000, () -> !shadowOf(device).getBluetoothGatts().isEmpty()));

        // the PC's GATT server: the ReadyFor service with its session, transfer and long-GATT characteristics
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BleUuidConstants.primaryServiceUuidRaw, BluetoothGattService.SERVICE_TYPE_PRIMARY);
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
        shadowOf(gatt).notifyConnection(device.getAddress());
        assertTrue("the phone writes its request", waitForAdvancingClock(15000, () -> shadowOf(gatt).getLatestWrittenBytes() != null && shadowOf(gatt).getLatestWrittenBytes().length > 29));

        // the request, as the PC reads it: the phone's id, 1 (encrypted), the IV, then the ciphertext (AES-GCM, the pairing key)
        JsonObject request = decrypt(pc, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals("asks for the PC's address policy", 0, request.get("cmd").getAsInt());

        // the PC answers on the session characteristic it notifies: its invite, with the request's id
        JsonObject invite = pc.invite("wifi", "127.0.0.1");
        invite.add("reqId", request.get("reqId"));
        byte[] body = invite.toString().getBytes(StandardCharsets.UTF_8);
        UUID id = UUID.nameUUIDFromBytes(pc.realDeviceId.getBytes(StandardCharsets.UTF_8));
        byte[] answer = ByteBuffer.allocate(17 + body.length).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).put((byte) 2).put(body).array();
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, service.getCharacteristic(BleUuidConstants.sessionUuid), answer);
        assertTrue("the phone links to the PC", ProgramStart.awaitPeerLink(20000));
    }

    /**
     * A frame as the PC reads it: the phone's id, 1 (encrypted), the IV, then the ciphertext under the pairing key
     * (the app's own AES-GCM, as it reads a PC's frames).
     */
    public static JsonObject decrypt(StandInPeer pc, byte[] frame) throws Exception {
        assertEquals("encrypted", 1, frame[16]);
        return JsonParser.parseString(DeviceFeatures.decryptAesGcm(Arrays.copyOfRange(frame, 29, frame.length),
                Arrays.copyOfRange(frame, 17, 29), pc.pairKey, Arrays.copyOf(frame, 17))).getAsJsonObject();
    }
}
