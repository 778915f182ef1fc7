package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.gson.JsonObject;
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
 * Notifications over the phone as server: with the stand-in PC peer paired from the start and linked to the
 * phone's own server, a notification the peer posts (service 5) reaches the phone's notification helper
 * (NotificationServiceHelper), which shows it with the peer's action buttons; the phone's user taps one and the
 * peer is told which (event 1, its action id) for its notification.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerNotificationTest")
public class PhoneServerNotificationTest {
    @Test
    public void thePeersNotificationShowsAndItsActionGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-server-notification"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        // the peer's build app posts a notification with two buttons on the link the phone's server holds
        NotificationChannel notifications = NotificationChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            notifications.post("ci-build-42", "Builds", "Build finished", "All 212 tests passed", "Open log", "Rerun");
        } finally {
            peer.answering.remove();
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification[] shown = new Notification[1];
        assertTrue("the phone shows it", waitFor(15000, () -> {
            for (Notification each : shadowOf(manager).getAllNotifications()) {
                if ("Build finished".equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    shown[0] = each;
                }
            }
            return shown[0] != null;
        }));
        assertEquals("All 212 tests passed", String.valueOf(shown[0].extras.getCharSequence(Notification.EXTRA_TEXT)));
        Notification.Action rerun = null;
        for (Notification.Action action : shown[0].actions) {
            if ("Rerun".equals(String.valueOf(action.title))) {
                rerun = action;
            }
        }
        assertNotNull("the peer's button is on it", rerun);

        // the phone's user taps Rerun
        rerun.actionIntent.send();
        assertTrue("the peer is told", waitFor(15000, () -> notifications.doneOnPhone("ci-build-42") != null));
        JsonObject done = notifications.doneOnPhone("ci-build-42");
        assertEquals(1, done.get("event").getAsInt());
        assertEquals(1, done.getAsJsonObject("data").get("action_id").getAsInt());
    }

    @Test
    // its own sandbox too: a package the class's own does not cover (Robolectric drops one that lies inside another)
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.textless.PhoneServerNotificationTest")
    public void thePeersNotificationWithoutTextShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-server-notification-textless"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        // a notification with a title only (no content), as many apps post
        peer.answering.set(peer.serverLink);
        try {
            NotificationChannel.of(peer).post("ci-build-43", "Builds", "Build queued", null);
        } finally {
            peer.answering.remove();
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification[] shown = new Notification[1];
        assertTrue("the phone shows it", waitFor(15000, () -> {
            for (Notification each : shadowOf(manager).getAllNotifications()) {
                if ("Build queued".equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    shown[0] = each;
                }
            }
            return shown[0] != null;
        }));
        assertNull(shown[0].extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
