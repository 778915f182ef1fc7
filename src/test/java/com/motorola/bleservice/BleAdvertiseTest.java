package com.motorola.bleservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.content.ComponentName;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Base64;

import com.motorola.mobiledesktop.BleUuidConstants;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.connectivity.GattPolicyRequestTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone's own BLE advertisement: once the start has bound the core service, the discovery manager asks the
 * app's MotoBleService to advertise (DeviceFeatures.startReadyForAdvertise), and ReadyForAdvertiseHelper's data goes
 * out on the radio (Robolectric's BluetoothLeAdvertiser): the ReadyFor service, and the service data holding the
 * capabilities and the phone's salted device id.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.bleservice.BleAdvertiseTest")
public class BleAdvertiseTest {
    @Test
    public void thePhoneAdvertisesItsReadyForData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: Bluetooth on, the app's nearby-devices permissions granted (and on Wi-Fi), past the first screens
        ProgramStart start = GattPolicyRequestTest.startWithBluetooth(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();

        ProgramStart.idle();
        Intent advertise = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if ("com.motorola.action.BLE_SERVICE".equals(next.getAction())) {
                advertise = next;
            }
        }
        assertNotNull("the BLE service asked to advertise", advertise);
        // the system resolves the action to the app's own service and starts it
        advertise.setComponent(new ComponentName(app, app.getPackageManager().resolveService(advertise, 0).serviceInfo.name));
        assertEquals(MotoBleService.class.getName(), advertise.getComponent().getClassName());
        start.startService(advertise, false);

        AdvertiseData data = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        assertNotNull("advertising started", data);
        assertEquals(Arrays.asList(BleUuidConstants.primaryServiceUuid), data.getServiceUuids());
        byte[] serviceData = data.getServiceData().get(new ParcelUuid(BleUuidConstants.secondaryServiceUuidRaw));
        System.out.println("advertised: " + data);
        assertEquals(20, serviceData.length);
        // a phone (low nibble 0) of BLE version 1, then its level/feature byte and capability bits, then its id
        assertEquals(0x10, serviceData[0]);
        byte[] id = Arrays.copyOfRange(serviceData, 4, 20);
        // the salted id: its nonce hashed with the phone's real device id (made when the core came up) gives it back
        byte[] realId = Base64.decode(Utils.getRealDeviceId(app), Base64.NO_WRAP);
        assertEquals(16, realId.length);
        assertArrayEquals(id, ByteRangeChecker.hashWithNonce(realId, Arrays.copyOfRange(id, 0, 8)));
    }
}
