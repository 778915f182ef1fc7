package com.motorola.mobiledesktop.appstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.UserHandle;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The app stream's foreground service: while an app of the phone streams to the stand-in peer (the device picker,
 * the peer's window; AppStreamToPcTest), AppStreamForegroundService started keeps the app in the foreground with the
 * stream's notification (id 25000, the stream's PC named); stopped, it goes and its notification with it. Nothing
 * in the built code starts it, so the test starts it as its manifest entry allows.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.appstream.AppStreamForegroundServiceTest")
public class AppStreamForegroundServiceTest {
    @Test
    public void theStreamKeepsItsNotificationUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-stream-service"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        String pkg = app.getPackageName();
        start.startActivity(new Intent(app, DevicesDialogActivity.class).putExtra("pkg", pkg)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(pkg)));
        AppStreamHelper helper = AppStreamHelper.getInstance(app);
        for (int i = 0; i < 300 && helper.getInUseClientCopy() == null; i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertNotNull("the stream's PC", helper.getInUseClientCopy());

        ServiceController<AppStreamForegroundService> service = Robolectric.buildService(AppStreamForegroundService.class,
                new Intent(app, AppStreamForegroundService.class)).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(25000, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification shown = shadowOf(notifications).getNotification(25000);
        assertNotNull("the foreground notification", shown);
        assertEquals(app.getString(R.string.main_service_app_streaming), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(peer.deviceName, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));

        service.destroy(); // stopService: the system destroys it
        assertNull("its notification goes with it", shadowOf(notifications).getNotification(25000));
    }
}
