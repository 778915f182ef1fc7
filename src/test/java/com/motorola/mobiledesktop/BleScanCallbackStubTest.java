package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.motorola.bleservice.device.discovery.BleDeviceScanResult;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BLE service's scan callback: a scan result the service sends is taken in as the newest devices seen. */
@RunWith(RobolectricTestRunner.class)
public class BleScanCallbackStubTest {
    @Test
    public void aScanResultFromTheBleServiceIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDiscoveryManager discovery = MotoDiscoveryManager.getInstance(app);
        ArrayList<ReadyForDevice> devices = new ArrayList<>();
        devices.add(new ReadyForDevice("pc-1", "Desk PC", true, 0, (short) 1, (short) 1, "00:11:22:33:44:55", 1, false, 0));

        // The result as the BLE service writes it over the binder: status, presence flag, result.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.bleservice.IBleScanCallback");
        data.writeInt(0);
        data.writeInt(1);
        new BleDeviceScanResult(devices, new ArrayList<>()).writeToParcel(data, 0);
        data.setDataPosition(0);
        assertTrue(discovery.bleScanCallback.transact(1, data, reply, 0));
        reply.readException();

        assertEquals(1, discovery.bleScanCallback.scanResultList.size());
        ReadyForDevice seen = (ReadyForDevice) discovery.bleScanCallback.scanResultList.get(0);
        assertEquals("pc-1", seen.getDeviceId());
        assertEquals("Desk PC", seen.getDeviceName());
    }
}
