package com.motorola.mobiledesktop.peer;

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
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;
import com.motorola.readyforassist.service.AppStreamHelper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The app streaming client: with the stand-in PC peer paired from the start and linked to the phone's own server,
 * the peer offers a stream of one of its apps (service 15, cmd 2); the phone's app stream helper starts
 * AppStreamService, which asks the peer for the stream at the phone's window size (cmd 1); the peer's session
 * parameters open AppStreamClientActivity showing the session's SessionTextureView at the stream's size.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.AppStreamClientTest")
public class AppStreamClientTest {
    @Test
    public void thePeersAppStreamOpensInTheClientScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.endEarlierProcess();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-stream"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue");
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(() -> peer.serverLink != null && peer.serverLink.isOpen()));

        AppStreamChannel stream = AppStreamChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            stream.offer("com.example.notes", "Notes");
        } finally {
            peer.answering.remove();
        }
        // the phone starts its stream service, as Android starts a started service
        Intent started = awaitStarted(() -> shadowOf(app).getNextStartedService(), AppStreamService.class.getName());
        assertNotNull("stream service started", started);
        AppStreamService service = (AppStreamService) start.startService(started, false);
        assertTrue("the peer opened a session", waitFor(() -> stream.sessionByPkg.containsKey("com.example.notes")));
        Intent client = awaitStarted(() -> shadowOf(app).getNextStartedActivity(), AppStreamClientActivity.class.getName());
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

    /** The next intent the app started for the named class (others it started meanwhile are passed over), or null. */
    private static Intent awaitStarted(java.util.function.Supplier<Intent> next, String className) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent = next.get(); found[0] == null && intent != null; intent = next.get()) {
                if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
