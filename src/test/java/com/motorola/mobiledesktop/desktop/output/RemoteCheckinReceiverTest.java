package com.motorola.mobiledesktop.desktop.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Another app's check-in: sent to RemoteCheckinReceiver by component, its extra_checkin is counted by Analytics2. */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: Analytics2 keeps the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.output.RemoteCheckinReceiverTest")
public class RemoteCheckinReceiverTest {
    @Test
    public void anotherAppsCheckInIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, RemoteCheckinReceiver.class);
        // declared for other apps
        assertTrue(app.getPackageManager().getReceiverInfo(receiver, 0).exported);

        app.sendBroadcast(new Intent().setComponent(receiver).putExtra("extra_checkin", "desk_out"));
        SharedPreferences telemetry = app.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
        assertTrue(ProgramStart.waitFor(5000, () -> telemetry.contains("count#desk_out")));
        assertEquals(1L, telemetry.getLong("count#desk_out", 0));
    }
}
