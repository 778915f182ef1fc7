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

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.service.RdpServiceHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A remote desktop session the peer asks for: with the stand-in PC peer paired from the start and linked to the
 * phone's own server, the peer triggers a session with its desktop view (service 1, cmd 0, view 2); the phone's
 * RdpServiceHelper (channel 1) takes it (connecting) and, the peer's service running over app streaming, answers
 * with the start of that view (cmd 1); the peer shows its desktop as a display of its app stream, which the phone's
 * app stream service opens in the stream screen's SessionTextureView, and the session is connected in desktop mode.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.RdpSessionTest")
public class RdpSessionTest {
    @Test
    public void thePeersDesktopSessionConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-rdp"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        RdpChannel rdp = RdpChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            rdp.trigger(2);
        } finally {
            peer.answering.remove();
        }
        assertTrue("the phone answered the trigger", waitFor(15000, () -> rdp.startedView != 0));
        assertEquals(2, rdp.startedView);
        RdpServiceHelper session = RdpServiceHelper.getInstance(app);
        assertEquals(2, session.connectState);
        // the phone starts its stream service for the peer's desktop, as Android starts a started service
        Intent started = awaitStarted(15000, () -> shadowOf(app).getNextStartedService(), AppStreamService.class.getName());
        assertNotNull("stream service started", started);
        AppStreamService service = (AppStreamService) start.startService(started, false);
        assertTrue("session connected", waitFor(15000, () -> session.connectState == 3));
        assertTrue(service.currentViewModel.isRdpOverAppStream);
        assertTrue(session.isConnectedTo(peer.deviceId));
        assertEquals(1, session.getCurrentDisplayMode(peer.deviceId));
        Intent client = awaitStarted(15000, () -> shadowOf(app).getNextStartedActivity(), AppStreamClientActivity.class.getName());
        assertNotNull("session screen started", client);
        AppStreamClientActivity activity = (AppStreamClientActivity) start.startActivity(client);
        assertSame(service.currentViewModel, activity.streamViewModel);
        assertSame(activity.findViewById(R.id.sessionView), service.currentViewModel.textureView);
        System.out.println(ProgramStart.describe(activity));
    }
}
