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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A custom toast over the phone as server: with the stand-in PC peer paired from the start and linked to the
 * phone's own server (MotoWebSocketServer), the peer's request on the custom toast channel (100, cmd 98) reaches
 * the phone's CustomToastHelper (made at the start), which opens the unlock notice naming the peer on the display
 * the app runs on.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerCustomToastTest")
public class PhoneServerCustomToastTest {
    @Test
    public void thePeersUnlockRequestOpensTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-custom-toast"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened are behind us
        }

        peer.answering.set(peer.serverLink);
        try {
            CustomToastChannel.askUnlock(peer);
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
        assertNotNull("the unlock notice was opened", notice[0]);
        Activity dialog = start.startActivity(notice[0]);
        assertEquals(app.getString(R.string.permission_requried_dialog_title), ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
        assertEquals(app.getString(R.string.unlock_remote_device_dialog_desc, peer.deviceName),
                ((TextView) dialog.findViewById(R.id.notice_desc)).getText().toString());
    }
}
