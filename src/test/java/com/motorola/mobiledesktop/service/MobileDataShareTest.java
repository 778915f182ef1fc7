package com.motorola.mobiledesktop.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.peer.HotspotChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Share mobile data: with the stand-in PC peer paired from the start, the peer asks the phone (service 13, cmd 1)
 * to share its mobile data through the hotspot it names; the phone's HotspotServiceHelper checks the phone's
 * internet and starts tethering (TetheringManager), the hotspot comes up with the peer's network name and
 * passphrase on the core service, and the peer is told the hotspot started.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.MobileDataShareTest")
public class MobileDataShareTest {
    @Test
    public void thePeersRequestStartsTheHotspotItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-hotspot"));
        // the phone's mobile data: the active network reaches the internet (validated); Wi-Fi and hotspot can run together
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setStaApConcurrencySupported(true);
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        HotspotChannel hotspot = HotspotChannel.of(peer);
        hotspot.requestHotspot();
        HotspotServiceHelper helper = HotspotServiceHelper.getInstance(app);
        assertTrue("peer told the hotspot started", waitFor(15000, () -> hotspot.commands().contains(7)));
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        SoftApConfiguration ap = core.softApConfiguration;
        assertEquals(hotspot.ssid, ap.getWifiSsid().toString().replace("\"", ""));
        assertEquals(hotspot.pwd, ap.getPassphrase());
        // the share waits for the PC to join (status 3, server started)
        assertEquals(3, helper.connectStatus);
    }
}
