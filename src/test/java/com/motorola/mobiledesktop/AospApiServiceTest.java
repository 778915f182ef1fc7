package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The in-app core service the core manager binds in AOSP mode: its binder, and Wi-Fi Direct state followed while it runs. */
@RunWith(RobolectricTestRunner.class)
public class AospApiServiceTest {
    @Test
    public void boundItFollowsWifiDirectUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent intent = new Intent().setComponent(
                ComponentName.unflattenFromString("com.motorola.mobiledesktop/com.motorola.mobiledesktop.AospApiService"));
        ServiceController<AospApiService> controller = Robolectric.buildService(AospApiService.class, intent).create();
        AospApiService service = controller.get();
        IBinder binder = service.onBind(intent);
        assertTrue(binder instanceof ServiceBinderStub);
        assertSame(service, ((ServiceBinderStub) binder).service);
        Object receiver = service.receiverManager.stateReceiver;
        assertTrue(registeredFor(app, receiver, "android.net.wifi.p2p.STATE_CHANGED"));
        assertTrue(registeredFor(app, receiver, "android.net.wifi.p2p.CONNECTION_STATE_CHANGE"));

        controller.destroy();
        assertFalse(registeredFor(app, receiver, "android.net.wifi.p2p.STATE_CHANGED"));
    }

    private static boolean registeredFor(Application app, Object receiver, String action) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == receiver && wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }
}
