package com.motorola.mobiledesktop.screenshare;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.peer.ScreenShareChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Screen share: with the stand-in PC peer paired from the start, the PC asks to share its screen with the phone
 * (service 202); the phone's screen-share helper, listening from the start, takes the PC and waits for the user
 * with its notification; opening it shows ScreenShareActivity, which tells the PC to start (50, with the share
 * type) and whose menu button answers a click; the lock screen's screen-share icon (SSLockScreenNotificationReceiver)
 * puts the notification back.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.screenshare.ScreenShareTest")
public class ScreenShareTest {
    @Test
    public void thePcsShareOpensFromTheNotificationAndStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-screenshare"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        ScreenShareChannel share = ScreenShareChannel.of(peer);
        share.start("extend");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        int id = ConnectNotificationManager.requestCode(202, "");
        assertTrue("share notification", waitFor(15000, () -> shadowOf(notifications).getNotification(id) != null));
        // the user opens the notification
        Intent opened = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
        Activity shared = start.startActivity(opened);
        assertEquals(ScreenShareActivity.class, shared.getClass());
        assertTrue("PC told to start", waitFor(15000, () -> share.last(ScreenShareChannel.CMD_START) != null));
        JsonObject started = share.last(ScreenShareChannel.CMD_START);
        assertEquals("extend", started.get("shareType").getAsString());
        assertEquals(4, ScreenShareServiceHelper.getInstance(app).connectStatus);
        assertEquals(app.getString(R.string.connecting), ((TextView) shared.findViewById(R.id.NotificationTextView)).getText().toString());
        start.runSteps(shared, "click:fab_menu_connect");
        assertTrue("menu shown", ((ScreenShareActivity) shared).mDialog.isShowing());

        // the lock screen's screen-share icon: its notice goes and the share notification is posted again
        app.sendBroadcast(new Intent("com.motorola.screenshare.ACTION_SS_NOTIFICATION").setPackage(app.getPackageName()).putExtra("notificationId", id));
        ProgramStart.idle();
        Notification again = shadowOf(notifications).getNotification(id);
        assertNotNull(again);
        assertEquals("", shadowOf(again.contentIntent).getSavedIntent().getStringExtra("connectText"));
    }
}
