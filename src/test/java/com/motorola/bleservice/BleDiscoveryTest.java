package com.motorola.bleservice;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.peer.PeerBleAdvertisement;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Finding a PC over BLE: a nearby PC advertises the ReadyFor service (the stand-in's advertisement, on Robolectric's
 * scanner); the discovery manager, bound to the app's own MotoBleService, scans, the service parses the PC's
 * advertisement and the PC reaches the discovery list and the nearby-device screen of the service it offers.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.bleservice.BleDiscoveryTest")
public class BleDiscoveryTest {
    @Test
    public void aNearbyPcsAdvertisementReachesTheDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: Bluetooth on, and the app's nearby-devices permissions granted
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE");
        // a PC nearby, offering the desktop (service 1: capability bit 2) and file transfer (service 2: bit 32)
        UUID id = UUID.randomUUID();
        PeerBleAdvertisement pc = new PeerBleAdvertisement("Stand-in PC",
                java.nio.ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array(),
                2 | 32);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(pc.scanResult(adapter.getRemoteDevice("00:11:22:33:44:55")));

        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        // the desktop's nearby-device screen, as the PC services screen opens it
        PcActivity devices = (PcActivity) start.startActivity(ProgramStart.intent(PcActivity.class.getName())
                .putExtra("service_type", 1));
        MotoDiscoveryManager discovery = MotoDiscoveryManager.getInstance(app);
        assertTrue("scan found the PC", waitFor(10000, () -> !discovery.getDeviceListByServiceId(1).isEmpty()));
        List<DeviceBean> found = discovery.getDeviceListByServiceId(1);
        assertEquals(1, found.size());
        assertEquals("Stand-in PC", found.get(0).getDeviceName());
        assertEquals("00:11:22:33:44:55", found.get(0).getBluetoothAddress());
        assertTrue(discovery.getDeviceListByServiceId(3).isEmpty());

        ListView list = devices.findViewById(R.id.device_list_view);
        assertTrue("the screen lists it", waitFor(10000, () -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Stand-in PC", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals(View.VISIBLE, devices.findViewById(R.id.avalable_devices).getVisibility());
        System.out.println(ProgramStart.describe(devices));
    }
}
