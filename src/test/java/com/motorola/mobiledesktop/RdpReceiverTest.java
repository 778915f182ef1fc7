package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.motorola.mobiledesktop.start.ProgramStart;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The device-id change broadcast, sent in-package as its alarm sends it, to the declared RdpReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RdpReceiverTest {
    private static final String ACTION = "com.motorola.mobiledesktop.action_change_broadcast_device_id";

    private static void send(Application app, boolean broadcasting) {
        MotoDiscoveryManager.getInstance(app).setBleServiceSwitch(broadcasting);
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()));
        ProgramStart.idle();
    }

    @Test
    public void rearmsTheChangeWhileBroadcastingAndCancelsItWhenOff() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        send(app, true);
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(ACTION, shadowOf(next.operation).getSavedIntent().getAction());
        assertTrue(next.getTriggerAtMs() >= SystemClock.elapsedRealtime() + BleBroadcastHelper.CHANGE_DEVICE_ID_INTERVAL - 1000);

        send(app, false);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
