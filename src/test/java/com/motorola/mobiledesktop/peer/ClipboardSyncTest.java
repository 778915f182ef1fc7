package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A clipboard sync from phone to peer: with the stand-in PC peer paired from the start and clipboard
 * sharing switched on, text copied on the phone crosses the link and is the peer's clipboard.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.ClipboardSyncTest")
public class ClipboardSyncTest {
    @Test
    public void textCopiedOnThePhoneArrivesOnThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-clipboard"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        // the share hub settings' clipboard switch turns clipboard sharing on
        Activity settings = start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity"));
        start.runSteps(settings, "click:useClipboardSwitch");

        ClipboardChannel clipboard = ClipboardChannel.of(peer);
        assertTrue("clipboard protocol agreed", waitFor(10000, () -> clipboard.version() != 0));
        // another app copies the text, as the start's step does
        start.runSteps(settings, "copy:Meeting at 10 in room 4");
        waitFor(10000, () -> clipboard.text() != null);
        assertEquals("Meeting at 10 in room 4", clipboard.text());
    }
}
