package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Input over the phone as server: with the stand-in PC peer paired from the start and linked to the phone's own
 * server (MotoWebSocketServer), the peer's media control asks the phone's features service (1001, cmd 10) for a
 * media key; the phone's input helper (InputServiceHelper, channel 16) presses and releases it on the peer as
 * keyboard events flagged as media control.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerMediaKeyTest")
public class PhoneServerMediaKeyTest {
    @Test
    public void thePeersMediaKeyComesBackAsInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-media-key"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        peer.answering.set(peer.serverLink);
        try {
            FeaturesChannel.mediaKey(peer, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        } finally {
            peer.answering.remove();
        }
        InputChannel input = InputChannel.of(peer);
        waitFor(15000, () -> input.keys().size() >= 2);
        assertEquals(Arrays.asList("85 down flags 0x10000", "85 up flags 0x10000"), input.keys());
    }
}
