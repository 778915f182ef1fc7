package com.motorola.mobiledesktop.df;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.motorola.mobiledesktop.BleConnectionRegistry;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The app's start registers the locale receiver (EventDispatchReceiver kind 20); a locale change reaches the refresh listeners. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatchReceiverTest {
    @Test
    public void aLocaleChangeRefreshesTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        BleConnectionRegistry registry = BleConnectionRegistry.getInstance();
        // AppInitTask registers it on the application's start executor.
        long end = System.currentTimeMillis() + 20000;
        while (!registered(app, registry) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        int[] refreshed = {0};
        registry.addListener(() -> refreshed[0]++);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ProgramStart.idle();
        assertEquals(1, refreshed[0]);
    }

    private static boolean registered(Application app, BleConnectionRegistry registry) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == registry.receiver) {
                return true;
            }
        }
        return false;
    }
}
