package com.motorola.bleservice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.start.AndroidOpenSslHost;
import com.motorola.mobiledesktop.BleGattServerManager;
import com.motorola.mobiledesktop.DeviceListBinding;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The link set up over BLE GATT: the app's MotoBleService, started to advertise, opens its GATT server (Robolectric's);
 * a PC that found the phone connects to it and writes its connection request (its address policy, websocket port,
 * token and certificate fingerprint) to the session characteristic; the phone opens its websocket link to the PC
 * (the stand-in peer on 127.0.0.1), sending the token first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.motorola.bleservice.BleGattLinkTest")
public class BleGattLinkTest {
    @Test
    public void aPcsGattRequestLinksThePhoneToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE");
        // the PC on the same Wi-Fi, not paired: it is met over BLE, not through a pairing code
        ProgramStart.registerHosts(app);
        AndroidOpenSslHost.install();
        ProgramStart.wifiConnected(app, "127.0.0.1");
        StandInPeer pc = ProgramStart.peer = new StandInPeer(new File("target/peer-gatt")).start();

        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue");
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
        for (int i = 0; i < 100 && gatt.gattServer == null; i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        BluetoothGattServer server = gatt.gattServer;
        assertNotNull("the phone's GATT server is open", server);
        // the PC connects to it and writes its request
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(server).notifyConnection(device);
        shadowOf(server).notifyOnCharacteristicWriteRequest(device, 1, gatt.readCharacteristic, false, true, 0,
                pc.gattConnectRequest());

        assertTrue("the phone linked to the PC", ProgramStart.awaitPeerLink(20000));
    }
}
