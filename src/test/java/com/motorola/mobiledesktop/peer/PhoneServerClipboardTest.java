package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A clipboard sync over the phone as server: with the stand-in PC peer paired from the start, linked to the
 * phone's own server (MotoWebSocketServer) and clipboard sharing switched on, text the peer copies crosses that
 * link to the phone's clipboard channel helper (R4ClipboardHelper, channel 9) and is the phone's clipboard.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerClipboardTest")
public class PhoneServerClipboardTest {
    @Test
    public void thePeersCopyReachesThePhoneOverItsOwnServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-server-clipboard"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        // the share hub settings' clipboard switch turns clipboard sharing on
        Activity settings = start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity"));
        start.runSteps(settings, "click:useClipboardSwitch");
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        // the peer copies on the link the phone's server holds
        peer.answering.set(peer.serverLink);
        try {
            ClipboardChannel.of(peer).copy("Slides are in the shared folder");
        } finally {
            peer.answering.remove();
        }
        ClipboardManager phoneClipboard = app.getSystemService(ClipboardManager.class);
        waitFor(15000, () -> phoneClipboard.hasPrimaryClip()
                && "Slides are in the shared folder".equals(String.valueOf(phoneClipboard.getPrimaryClip().getItemAt(0).getText())));
        ClipData clip = phoneClipboard.getPrimaryClip();
        assertEquals("Slides are in the shared folder", String.valueOf(clip.getItemAt(0).getText()));
        assertTrue(R4ClipboardHelper.getInstance(app).remoteClipboardsByDevice.containsKey(peer.realDeviceId));
    }
}
