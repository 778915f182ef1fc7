package com.motorola.mobiledesktop.scan;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.RdpChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR connecting screens on a code the stand-in peer shows, after the onboarding, the peer running unpaired: each
 * screen invites the peer from the code through its service helper. Each test takes its own sandbox (the app's
 * singletons keep the first Application made in a sandbox).
 */
@RunWith(FreshSandboxRunner.class)
public class BarcodeConnectingActivitiesTest {
    private final ProgramStart start = new ProgramStart();
    private StandInPeer peer;

    /** An RDP code without a version: the router hands it to the RDP screen, which invites the PC to the phone's desktop. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.scan.BarcodeConnectingActivitiesTest.rdp")
    public void rdpCodeInvitesThePcToTheDesktop() throws Exception {
        Activity screen = scan(EmptyBardcodeConnectingActivity.class, 1, false);
        assertEquals(BarcodeRdpConnectingActivity.class, screen.getClass());
        assertTrue(((TextView) screen.findViewById(R.id.connecting)).getText().toString().contains(peer.deviceName));
        RdpChannel rdp = RdpChannel.of(peer);
        assertTrue("the PC was invited", waitFor(15000, () -> rdp.invitedView != 0));
        assertEquals(2, rdp.invitedView);
        // the PC accepted (1, start): the phone starts its side of the session
        assertTrue(waitFor(15000, () -> RdpServiceHelper.getInstance(screen).connectStatus == 3));
    }

    /** A file code: the router hands it to the file screen, which links the phone with the PC and closes. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.scan.BarcodeConnectingActivitiesTest.file")
    public void fileCodeLinksThePhoneForFiles() throws Exception {
        Activity screen = scan(EmptyBardcodeConnectingActivity.class, 2, true);
        assertEquals(BarcodeFileConnectingActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.scan_enabling_file_transfer),
                ((TextView) screen.findViewById(R.id.connecting)).getText().toString());
        assertTrue(ProgramStart.awaitPeerLink(30000));
        assertTrue("closed once linked", waitFor(15000, screen::isFinishing));
        ProgramStart.idle();
        assertEquals(screen.getString(R.string.scan_file_channel_exist), ShadowToast.getTextOfLatestToast());
    }

    /** The pairing code itself, given to the pair screen: it links the phone with the PC and closes. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.scan.BarcodeConnectingActivitiesTest.pair")
    public void pairCodeLinksThePhoneAndCloses() throws Exception {
        Activity screen = scan(BarcodePairConnectingActivity.class, 19, true);
        assertTrue(((TextView) screen.findViewById(R.id.connecting)).getText().toString().contains(peer.deviceName));
        assertTrue(ProgramStart.awaitPeerLink(30000));
        assertTrue("closed once linked", waitFor(15000, screen::isFinishing));
    }

    /** Starts the peer unpaired, goes through the onboarding and gives the peer's code for serviceId to the screen. */
    private Activity scan(Class<? extends Activity> screen, int serviceId, boolean versioned) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        peer = new StandInPeer(new File(app.getFilesDir(), "peer")).start();
        ProgramStart.peer = peer;
        Activity launcher = start.startActivity(ProgramStart.launcherIntent());
        start.toDashboard(launcher);
        return start.startActivity(new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", screen.getName()))
                .putExtra("BARCODE_RESULT", code(serviceId, versioned)));
    }

    /** The peer's pairing code (service 19) as the PC shows it for serviceId, with or without the code's version. */
    private String code(int serviceId, boolean versioned) {
        JsonObject code = JsonParser.parseString(peer.pairingCode().replace("motorolardpconnection", "")).getAsJsonObject();
        code.getAsJsonObject("wsData").addProperty("serviceId", serviceId);
        if (!versioned) {
            code.remove("version");
        }
        return "motorolardpconnection" + code;
    }
}
