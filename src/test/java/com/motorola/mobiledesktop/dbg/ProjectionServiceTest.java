package com.motorola.mobiledesktop.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowService;

/** The metrics screen's mirror service, started as MetricsActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionServiceTest {
    @Test
    public void runsInTheForegroundWithItsTestNotification() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", ProjectionService.class.getName()));
        Service service = new ProgramStart().startService(intent, false);
        assertNull(service.onBind(intent));
        ShadowService shadow = Shadows.shadowOf(service);
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(1, shadow.getLastForegroundNotificationId());
        assertEquals("Mirror Activity", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Test only", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("com.motorola.mobiledesktop.dbg.MediaService"));
    }
}
