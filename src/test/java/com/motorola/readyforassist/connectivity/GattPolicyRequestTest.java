package com.motorola.readyforassist.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.BleGattServerManager;
import com.motorola.mobiledesktop.BleNotificationSender;
import com.motorola.mobiledesktop.DeviceListBinding;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A PC linked over BLE GATT asks the phone for its connection policy (command 0, the file-transfer service): the
 * BLE service hands the request to MotoConnectivityManager's registered notification callback, which answers with
 * the phone's websocket server info and address policy over the same GATT link: the Wi-Fi Direct group it creates
 * (Robolectric's WifiP2pManager) for the PC to join. The PC, joined to that group, links to the phone's websocket
 * server at the group owner's address (the phone on 127.0.0.1), saying the link is Wi-Fi Direct (link type 3); the
 * phone takes the link as one on its own group.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.readyforassist.connectivity.GattPolicyRequestTest")
public class GattPolicyRequestTest {
    @Test
    public void aPcsPolicyRequestIsAnsweredWithTheServerInfoAndThePcLinksOverTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = startWithBluetooth(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File("target/peer-wfd"));
        BleGattServerManager gatt = openGattServer(app, start);

        // the PC connects and asks (plain text: not paired) for the phone's file-transfer connection info
        BluetoothDevice pc = adapter.getRemoteDevice("00:11:22:33:44:77");
        connect(gatt, pc);
        byte[] answer = askPolicy(gatt, pc, peer);
        assertEquals("plain text", 2, answer[16]);
        JsonObject info = JsonParser.parseString(new String(Arrays.copyOfRange(answer, 17, answer.length),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(2, info.get("serviceId").getAsInt());
        assertEquals(7, info.get("reqId").getAsInt());
        assertTrue("its websocket port", info.get("wsPort").getAsInt() > 0);
        assertTrue("its token", !info.get("token").getAsString().isEmpty());
        // no Wi-Fi SSID here: the policy is the Wi-Fi Direct group the phone created for the PC to join
        com.google.gson.JsonArray wfd = info.getAsJsonArray("policies").get(0).getAsJsonObject().getAsJsonArray("wfd");
        assertTrue("its group's name", wfd.get(1).getAsString().startsWith("DIRECT-"));
        assertTrue("its group's passphrase", !wfd.get(2).getAsString().isEmpty());

        // joined to that group, the PC links to the phone (the group owner) over it
        peer.linkOverGroup(info, "127.0.0.1");
        MotoConnectivityManager phone = MotoConnectivityManager.getInstance(app);
        assertTrue(ProgramStart.waitFor(10000, () -> phone.getConnectedWfdGroup() != null));
        assertTrue("the PC's link to the phone's server is open", peer.serverLink.isOpen());
        assertEquals("the phone has the link on its own group", wfd.get(1).getAsString(), phone.getConnectedWfdGroup());
    }

    /** The program started with Bluetooth on and on Wi-Fi (127.0.0.1), past its welcome and legal screens. */
    public static ProgramStart startWithBluetooth(Application app) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE");
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        return start;
    }

    /** The phone's GATT server, opened by its BLE service when the app asks it to advertise. */
    public static BleGattServerManager openGattServer(Application app, ProgramStart start) throws Exception {
        ProgramStart.idle();
        Intent advertise = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if ("com.motorola.action.BLE_SERVICE".equals(next.getAction())) {
                advertise = next;
            }
        }
        assertNotNull("the BLE service asked to advertise", advertise);
        advertise.setComponent(new ComponentName(app, app.getPackageManager().resolveService(advertise, 0).serviceInfo.name));
        start.startService(advertise, false);
        BleGattServerManager gatt = (BleGattServerManager) DeviceListBinding.getInstance().mGattServerManager;
        assertTrue("the phone's GATT server is open", ProgramStart.waitFor(5000, () -> gatt.gattServer != null));
        return gatt;
    }

    /** A PC connects to the phone's GATT server, sets its MTU and enables the session characteristic's notifications. */
    public static void connect(BleGattServerManager gatt, BluetoothDevice pc) {
        shadowOf(gatt.gattServer).notifyConnection(pc);
        shadowOf(gatt.gattServer).getGattServerCallback().onMtuChanged(pc, 517);
        shadowOf(gatt.gattServer).getGattServerCallback().onDescriptorWriteRequest(pc, 2,
                gatt.readCharacteristic.getDescriptors().get(0), false, false, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /**
     * The PC asks in plain text (not paired) for the phone's file-transfer connection info (command 0, service 2,
     * request 7); the phone's answer as set on the session characteristic the PC listens to.
     */
    public static byte[] askPolicy(BleGattServerManager gatt, BluetoothDevice pc, StandInPeer peer) throws InterruptedException {
        byte[] ask = ("{\"cmd\":0,\"serviceId\":2,\"reqId\":7,\"deviceId\":\"" + peer.deviceId + "\",\"deviceName\":\"Stand-in PC\"}")
                .getBytes(StandardCharsets.UTF_8);
        UUID id = UUID.nameUUIDFromBytes(peer.realDeviceId.getBytes(StandardCharsets.UTF_8));
        byte[] frame = ByteBuffer.allocate(17 + ask.length).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).put((byte) 2).put(ask).array();
        shadowOf(gatt.gattServer).notifyOnCharacteristicWriteRequest(pc, 3, gatt.readCharacteristic, false, true, 0, frame);
        BleNotificationSender link = (BleNotificationSender) gatt.connectedDevices.get(pc.getAddress());
        byte[][] answer = new byte[1][];
        assertTrue("the phone answered over GATT", ProgramStart.waitFor(10000, () -> (answer[0] = link.rawCharacteristic.getValue()) != null));
        return answer[0];
    }
}
