package com.motorola.readyforassist.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitForAdvancingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.BleGattServerManager;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.GattClientAutoConnectTest;
import com.motorola.mobiledesktop.R4CipherUtils;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.GattServerHost;
import com.motorola.mobiledesktop.start.HostedApplication;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.connectivity.GattPolicyRequestTest;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Mobile data shared with a car's head unit (service 13 over GATT): a phone without Wi-Fi Direct, on no Wi-Fi
 * network, is asked by a paired PC (no websocket link) over its GATT server to connect; the phone invites the PC to
 * its hotspot over the same link, encrypted with the pairing key, and once the PC answers that its hotspot is up
 * (996 cmd 7) the phone adds that network to join it.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.readyforassist.service.HotspotGattInviteTest",
        application = HotspotGattInviteTest.HeadUnit.class, shadows = GattServerHost.class)
public class HotspotGattInviteTest {
    /** The app on a car's head unit, which has no Wi-Fi Direct service. */
    public static class HeadUnit extends HostedApplication {
        @Override
        public Object getSystemService(String name) {
            return Context.WIFI_P2P_SERVICE.equals(name) ? null : super.getSystemService(name);
        }
    }

    @Test
    public void aPairedPcAskingOverGattIsInvitedToTheHotspot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.automotive", true);
        ProgramStart start = GattPolicyRequestTest.startWithBluetooth(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // paired earlier with its code; then the PC app's link drops and the phone leaves the Wi-Fi network
        StandInPeer pc = ProgramStart.startPeer(app, new File("target/peer-hotspot-gatt"));
        assertTrue("linked", ProgramStart.awaitPeerLink(20000));
        assertTrue("paired", waitForAdvancingClock(15000, () -> !DeviceHelper.getInstance().getPairedDevices().isEmpty()));
        // the PC app quits: stop returns once its link to the phone's server is closed too (the phone would send its invite over that one)
        pc.stop();
        assertTrue("link dropped", waitForAdvancingClock(15000, () -> ConnectivityManager2.getInstance(app).getConnectedClients(0, false).isEmpty()));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // the PC connects to the phone's GATT server and asks (its id salted, encrypted) to connect for service 13
        BleGattServerManager gatt = GattPolicyRequestTest.openGattServer(app, start);
        GattServerHost server = Shadow.extract(gatt.gattServer);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:99");
        GattPolicyRequestTest.connect(gatt, device);
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        byte[] id = ByteRangeChecker.hashWithNonce(Base64.decode(pc.realDeviceId, Base64.NO_WRAP), nonce);
        String pcId = Base64.encodeToString(id, Base64.NO_WRAP);
        HotspotServiceHelper helper = HotspotServiceHelper.getInstance(app);
        List<Integer> states = new ArrayList<>(List.of(helper.connectState));
        server.notifyOnCharacteristicWriteRequest(device, 3, gatt.readCharacteristic, false, true, 0,
                encrypt(pc, "{\"cmd\":0,\"serviceId\":13,\"reqId\":3,\"deviceName\":\"Stand-in PC\"}", pcId));

        // the phone invites the PC over GATT (sent, as the stack reports), then waits for the PC's hotspot
        assertTrue("the phone waits for the PC's hotspot", waitForAdvancingClock(15000, () -> {
            if (states.get(states.size() - 1) != helper.connectState) {
                states.add(helper.connectState);
            }
            return helper.connectState == 4;
        }));
        assertEquals("idle, inviting, waiting for the PC's hotspot", List.of(1, 2, 4), states);
        JsonObject invite = null;
        for (byte[] frame : server.sent) {
            JsonObject message = GattClientAutoConnectTest.decrypt(pc, frame);
            if (message.get("serviceId").getAsInt() == 13) {
                invite = message;
            }
        }
        assertEquals("an invite to the hotspot", 1, invite.getAsJsonObject("data").get("cmd").getAsInt());
        String ssid = invite.getAsJsonObject("data").get("ssid").getAsString();

        // the PC's hotspot is up (996 cmd 7): the phone adds that network to join it
        server.notifyOnCharacteristicWriteRequest(device, 4, gatt.readCharacteristic, false, true, 0,
                encrypt(pc, "{\"cmd\":1,\"serviceId\":996,\"data\":{\"cmd\":7}}", pcId));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue("the phone joins the PC's hotspot", waitForAdvancingClock(15000,
                () -> wifi.getConfiguredNetworks().stream().anyMatch(network -> ("\"" + ssid + "\"").equals(network.SSID))));
    }

    /**
     * A frame as the PC writes it: its salted id, 1 (encrypted), the IV, then the message under the pairing key (the
     * BLE frame the app's R4CipherUtils makes).
     */
    private static byte[] encrypt(StandInPeer pc, String json, String pcId) {
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        message.addProperty("deviceId", pcId);
        return R4CipherUtils.encryptChunks(RuntimeEnvironment.getApplication(), message.toString(), pc.pairKey, pcId, true).get(0).array();
    }
}
