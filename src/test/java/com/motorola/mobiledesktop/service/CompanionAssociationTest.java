package com.motorola.mobiledesktop.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.content.IntentSender;

import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.VdmPermissionHelper;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

/**
 * Companion association for a paired PC: the stand-in peer opens a window for one of the phone's apps (service 15,
 * cmd 1); the phone asks the platform's CompanionDeviceManager for an app-streaming association named after the PC
 * (Robolectric's ShadowCompanionDeviceManager is the platform). The platform's confirmation (an IntentSender) goes to
 * CompanionAssociationProxyActivity, which starts it; the user's answer goes back as a proxy event to the waiting
 * request, which then ends.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.CompanionAssociationTest")
public class CompanionAssociationTest {
    @Test
    public void thePlatformsConfirmationGoesThroughTheProxyScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-companion"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        // The core reports VDM (its VdmProxy) only above SDK 35, where the platform completes the association; this
        // run is SDK 35, so the test takes the core's answer as such a core gives it.
        FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM = true;
        // the peer asks to stream the phone's app: cmd 1 on service 15 makes the phone ask for the association
        com.google.gson.JsonObject window = new com.google.gson.JsonObject();
        window.addProperty("ver", "1.0.0");
        window.addProperty("cmd", 1);
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("pkg", app.getPackageName());
        window.add("data", data);
        peer.send(peer.wsData(15, window));

        ShadowCompanionDeviceManager cdm = shadowOf(app.getSystemService(CompanionDeviceManager.class));
        assertTrue("the phone asked for an association", waitFor(15000, () -> cdm.getLastAssociationRequest() != null));
        AssociationRequest request = cdm.getLastAssociationRequest();
        assertEquals(AssociationRequest.DEVICE_PROFILE_APP_STREAMING, request.getDeviceProfile());
        assertEquals(peer.deviceName, String.valueOf(request.getDisplayName()));

        // the platform's confirmation screen, as an IntentSender, comes back to the app
        IntentSender confirm = PendingIntent.getActivity(app, 0, new Intent("android.companion.CONFIRM"),
                PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        cdm.getLastAssociationCallback().onAssociationPending(confirm);
        Intent proxy = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && CompanionAssociationProxyActivity.class.getName().equals(i.getComponent().getClassName())) {
                proxy = i;
            }
        }
        assertNotNull("the proxy screen was started", proxy);
        VdmPermissionHelper helper = VdmPermissionHelper.getInstance();
        assertTrue(helper.receiverRegistered);

        // the proxy starts the confirmation; the user accepts and the result goes to the waiting request
        Activity screen = Robolectric.buildActivity(CompanionAssociationProxyActivity.class, proxy).setup().get();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("android.companion.CONFIRM", asked.getAction());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertTrue("the waiting request ended", waitFor(15000, () -> !helper.receiverRegistered));

        // the PC is forgotten: its association (taken above SDK 35 as the platform creates it) is undone with it
        com.motorola.mobiledesktop.AssociationStore.putAssociationId(peer.realDeviceId, 7);
        com.motorola.mobiledesktop.DeviceHelper.getInstance().deletePairedDevice(app, peer.realDeviceId);
        assertTrue("the association was undone", waitFor(15000, () -> com.motorola.mobiledesktop.AssociationStore.getAssociationId(peer.realDeviceId) <= 0));
    }
}
