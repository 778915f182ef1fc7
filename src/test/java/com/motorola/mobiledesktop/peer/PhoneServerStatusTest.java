package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.motorola.mobiledesktop.MotoWebSocketManager;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWebSocketServer;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The phone as websocket server: with the stand-in PC peer paired from the start, the phone asks the peer over
 * its link to connect to the phone's own server (MotoWebSocketServer); the peer sends the token first, and the
 * device status the phone's status helper (channel 25) tells it there is answered with the peer's own status,
 * which the helper records: the capabilities the peer shares and its all-files access.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerStatusTest")
public class PhoneServerStatusTest {
    @Test
    public void thePeersStatusComesBackOverThePhonesOwnServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-status"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        DeviceStatusServiceHelper status = DeviceStatusServiceHelper.getInstance(app);
        assertTrue("peer status recorded", waitFor(15000, () -> status.remoteCaps.containsKey(peer.realDeviceId)));
        MotoWebSocketServer server = null;
        for (Object each : MotoWebSocketManager.getInstance(app).servers.values()) {
            if (((MotoWebSocketServer) each).mAuthenticated) {
                server = (MotoWebSocketServer) each;
            }
        }
        assertNotNull("a client passed the phone's server's token check", server);
        assertSame(server.mClientConnection, MotoConnectivityManager.getSingleInstance().getValidWebSocket(peer.deviceId));
        assertEquals(status.deviceStatus.getCap(), status.remoteCaps.get(peer.realDeviceId));
        assertEquals(1, status.accessAllFilesMap.get(peer.realDeviceId));
    }
}
