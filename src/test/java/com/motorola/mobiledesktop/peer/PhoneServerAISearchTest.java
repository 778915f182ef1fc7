package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The AI file search over the phone as server: with the stand-in PC peer paired from the start and linked to the
 * phone's own server, the peer's text search of the phone's pictures (service 29, cmd 5) reaches the phone's AI
 * search helper (AIServiceHelper), which asks the picture search app (its stand-in) and answers the peer with the
 * pictures it found (cmd 6).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerAISearchTest")
public class PhoneServerAISearchTest {
    @Test
    public void thePeersSearchFindsThePhonesPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // the phone's pictures
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File sunset = new File(camera, "beach_sunset_2024.jpg");
        Files.write(sunset.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(camera, "office_whiteboard.jpg").toPath(), new byte[]{4, 5, 6});
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-ai-search"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        // the peer's user searches the phone's pictures for "sunset" on the link the phone's server holds
        AISearchChannel search = AISearchChannel.of(peer);
        peer.answering.set(peer.serverLink);
        long msgId;
        try {
            msgId = search.search("Sunset");
        } finally {
            peer.answering.remove();
        }
        assertTrue("the phone answered", waitFor(15000, () -> search.found(msgId) != null));
        assertEquals(Collections.singletonList(sunset.getPath()), search.found(msgId));
    }
}
