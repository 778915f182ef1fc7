package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The connectivity manager's DEVICE_NAME_CHANGE receiver (DeviceNameReceiver kind 0): when the user renames the phone
 * (GlobalSettingsActivity saves the name and broadcasts it in-app), the phone sends its device info with the new name
 * to the linked PC.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.DeviceNameReceiverTest")
public class DeviceNameReceiverTest {
    @Test
    public void aRenamedPhoneTellsTheLinkedPc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // as GlobalSettingsResultHandler does on a new name
        app.getSharedPreferences("readyfor_app", Context.MODE_PRIVATE).edit().putString("device_name", "Desk phone").apply();
        EcosystemDeviceHelper.getInstance(app).sendBroadcast(new Intent("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE"));
        for (long end = System.currentTimeMillis() + 30000; !"Desk phone".equals(peer.phoneDeviceName) && System.currentTimeMillis() < end; ) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        assertEquals("Desk phone", peer.phoneDeviceName);
    }
}
