package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowService;

/** The connection notification's foreground service, as ConnectNotificationManager starts and tells it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectForegroundServiceTest {
    @Test
    public void showsTheConnectedClientInTheForegroundAndStopsWhenItLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Service service = new ProgramStart().startService(
                new Intent().setComponent(new ComponentName(app, ConnectForegroundService.class)), false);
        ConnectNotificationManager manager = ConnectNotificationManager.getInstance(app);
        RemoteClient client = new RemoteClient();
        client.setServiceId(3);
        client.setRealDeviceId("pc-1");
        client.setDeviceName("Desk PC");

        manager.notifyClient(3, client, "test", true);
        ProgramStart.idle();
        ShadowService shadow = Shadows.shadowOf(service);
        assertNotNull(shadow.getLastForegroundNotification());
        assertEquals(ConnectNotificationManager.requestCode(3, "pc-1"), shadow.getLastForegroundNotificationId());

        manager.notifyClient(3, client, "test", false);
        ProgramStart.idle();
        assertTrue(shadow.isStoppedBySelf());
    }
}
