package com.motorola.mobiledesktop.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.pairing.ui.ParingActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The stand-in peer's own pairing code, scanned (BARCODE_RESULT) after the onboarding: the routing screen hands it to
 * the pairing screen, whose model invites the peer, and the phone's link code connects and records the pairing.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.scan.EmptyBardcodeConnectingActivityTest")
public class EmptyBardcodeConnectingActivityTest {
    @Test
    public void scannedPeerCodePairsThePhoneWithThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        // the peer runs, unpaired: its code is only shown, as a PC shows it
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        StandInPeer peer = new StandInPeer(new File(app.getFilesDir(), "peer")).start();
        ProgramStart.peer = peer;
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.toDashboard(screen);

        // the scanned code goes to the routing screen, which opens the pairing screen with it
        Activity pairing = start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", EmptyBardcodeConnectingActivity.class.getName()))
                .putExtra("BARCODE_RESULT", peer.pairingCode()));
        assertEquals(ParingActivity.class, pairing.getClass());

        assertTrue(ProgramStart.awaitPeerLink(30000));
        boolean paired = false;
        for (long end = System.currentTimeMillis() + 10000; !paired && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            for (Object device : DeviceHelper.getInstance().getPairedDevices()) {
                paired |= peer.realDeviceId.equals(((PairedDevice) device).realDeviceId);
            }
        }
        assertTrue(paired);
    }

    @Test
    public void pairingScreenWithNeitherCodeNorCableClosesQuietly() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        // neither a scanned code nor the cable set-up flag: the screen finishes at once and the system destroys it
        ActivityController<ParingActivity> pairing = Robolectric.buildActivity(ParingActivity.class, new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", ParingActivity.class.getName()))).setup();
        assertTrue(pairing.get().isFinishing());
        pairing.pause().stop().destroy();
        assertTrue(pairing.get().isDestroyed());
    }
}
