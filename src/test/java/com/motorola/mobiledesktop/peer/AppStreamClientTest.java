package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.awaitStarted;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;
import com.motorola.readyforassist.service.AppStreamHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The app streaming client: with the stand-in PC peer paired from the start and linked to the phone's own server,
 * the peer offers a stream of one of its apps (service 15, cmd 2); the phone's app stream helper starts
 * AppStreamService, which asks the peer for the stream at the phone's window size (cmd 1); the peer's session
 * parameters open AppStreamClientActivity showing the session's SessionTextureView at the stream's size.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.AppStreamClientTest")
public class AppStreamClientTest {
    @Test
    public void thePeersAppStreamOpensInTheClientScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-stream"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        AppStreamChannel stream = AppStreamChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            stream.offer("com.example.notes", "Notes");
        } finally {
            peer.answering.remove();
        }
        // the phone starts its stream service, as Android starts a started service
        Intent started = awaitStarted(15000, () -> shadowOf(app).getNextStartedService(), AppStreamService.class.getName());
        assertNotNull("stream service started", started);
        AppStreamService service = (AppStreamService) start.startService(started, false);
        assertTrue("the peer opened a session", waitFor(15000, () -> stream.sessionByPkg.containsKey("com.example.notes")));
        Intent client = awaitStarted(15000, () -> shadowOf(app).getNextStartedActivity(), AppStreamClientActivity.class.getName());
        assertNotNull("stream screen started", client);
        AppStreamClientActivity activity = (AppStreamClientActivity) start.startActivity(client);

        long sessionId = stream.sessionByPkg.get("com.example.notes");
        assertEquals(sessionId, activity.serverSessionId);
        assertSame(service.currentViewModel, activity.streamViewModel);
        SessionTextureView session = activity.findViewById(R.id.sessionView);
        assertSame(session, activity.streamViewModel.textureView);
        assertEquals(View.VISIBLE, session.getVisibility());
        assertEquals(service.currentViewModel.windowWidth, session.frameWidth2);
        assertEquals(service.currentViewModel.windowHeight, session.frameHeight2);
        assertNotNull(AppStreamHelper.getInstance(app).appStreamService);
        assertTrue("the phone keeps the session alive", stream.heartbeats > 0);
        System.out.println(ProgramStart.describe(activity));
    }
}
