package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The web view channel over the phone as server, on a Quest headset (the device model the host reports, read at
 * the start): the start makes the web view helper (WebViewServiceHelper, channel 8) only there. With the stand-in
 * PC peer paired from the start and linked to the phone's own server (MotoWebSocketServer), the peer's error 148
 * on that channel (cmd 99) opens the notice asking the user to confirm the connection to the peer.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerWebViewTest")
public class PhoneServerWebViewTest {
    /** Before the application is made: the host is a Quest 3 (ro.product.model). */
    @BeforeClass
    public static void aQuestHeadset() {
        ShadowSystemProperties.override("ro.product.model", "Quest 3");
    }

    @Test
    public void thePeersErrorAsksToConfirmTheConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-web-view"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        // the headset's welcome: pairing asks for the legal notice first, then (accepted) for the pairing conditions
        start.runSteps(screen, "click:vr_pair_btn,click:termsCb,click:privacyCb,click:legalContinue");
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened are behind us
        }

        peer.answering.set(peer.serverLink);
        try {
            WebViewChannel.reportError(peer, 148);
        } finally {
            peer.answering.remove();
        }
        Intent[] notice = new Intent[1];
        waitFor(15000, () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && ActionNoticeCommonDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    notice[0] = next;
                }
            }
            return notice[0] != null;
        });
        assertNotNull("the confirm-connection notice was opened", notice[0]);
        Activity dialog = start.startActivity(notice[0]);
        assertEquals(app.getString(R.string.dialog_confirm_connection_title), ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
        assertEquals(app.getString(R.string.dialog_confirm_connection_desc, peer.deviceName),
                ((TextView) dialog.findViewById(R.id.notice_desc)).getText().toString());
    }
}
