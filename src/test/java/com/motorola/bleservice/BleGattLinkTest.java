package com.motorola.bleservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;

import com.motorola.mobiledesktop.BleGattServerManager;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.connectivity.GattPolicyRequestTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The link set up over BLE GATT: the app's MotoBleService, started to advertise, opens its GATT server (Robolectric's);
 * a PC that found the phone connects to it and writes its connection request (its address policy, websocket port,
 * token and certificate fingerprint) to the session characteristic; the phone opens its websocket link to the PC
 * (the stand-in peer on 127.0.0.1), sending the token first.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.bleservice.BleGattLinkTest")
public class BleGattLinkTest {
    @Test
    public void aPcsGattRequestLinksThePhoneToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = GattPolicyRequestTest.startWithBluetooth(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // the PC on the same Wi-Fi, not paired: it is met over BLE, not through a pairing code
        StandInPeer pc = ProgramStart.peer = new StandInPeer(new File("target/peer-gatt")).start();
        BleGattServerManager gatt = GattPolicyRequestTest.openGattServer(app, start);
        BluetoothGattServer server = gatt.gattServer;
        // the PC connects to it and writes its request
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(server).notifyConnection(device);
        shadowOf(server).notifyOnCharacteristicWriteRequest(device, 1, gatt.readCharacteristic, false, true, 0,
                pc.gattConnectRequest());

        assertTrue("the phone linked to the PC", ProgramStart.awaitPeerLink(20000));
    }
}
