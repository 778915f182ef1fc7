package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GATT notification binders: the BLE service's side (GattNotificationCallbackStub over a binder)
 * hands a peer's un-pair notification (its 16-byte id, command 3) to the app's GattNotificationStub,
 * which passes it to the BLE channel; the channel reports the BLE link of that peer's session gone,
 * so the session keeps only its other link.
 */
@RunWith(RobolectricTestRunner.class)
public class GattNotificationStubTest {
    @Test
    public void unPairNotificationDropsThePeersBleLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager2 connectivity = ConnectivityManager2.getInstance(app);
        MotoDiscoveryManager discovery = MotoDiscoveryManager.getInstance(app);
        BleChannel channel = (BleChannel) discovery.notifyTarget.value;
        byte[] peer = new byte[16];
        Arrays.fill(peer, (byte) 7);
        R4Client session = new R4Client(connectivity, 1);
        session.deviceId = Base64.encodeToString(peer, Base64.NO_WRAP);
        session.source = "1,7";
        connectivity.r4Clients.add(session);

        GattNotificationCallbackStub bleService = new GattNotificationCallbackStub();
        bleService.target = new GattNotificationStub(discovery);
        byte[] unPair = Arrays.copyOf(peer, 17);
        unPair[16] = 3;
        bleService.onGattNotificationResult("00:11:22:33:44:55", 1, unPair);
        channel.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(connectivity.executeHandler.getLooper()).idle();

        connectivity.r4Clients.remove(session);
        assertEquals("7", session.source);
    }
}
