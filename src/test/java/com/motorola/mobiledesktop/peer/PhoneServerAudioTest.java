package com.motorola.mobiledesktop.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AudioHelper;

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
 * The peer asks for the phone's audio over the phone as server: with the stand-in PC peer paired from the start and
 * linked to the phone's own server, its start request (channel 21, cmd 1) reaches the phone's audio helper
 * (AudioHelper); the phone has no microphone permission yet, so it holds the request for the peer and opens its
 * audio permission request.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerAudioTest")
public class PhoneServerAudioTest {
    @Test
    public void thePeersAudioRequestAsksForTheMicrophone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.endEarlierProcess();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-audio"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue");
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(() -> peer.serverLink != null && peer.serverLink.isOpen()));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened are behind
        }

        peer.answering.set(peer.serverLink);
        try {
            AudioChannel.of(peer).requestPhoneAudio(peer);
        } finally {
            peer.answering.remove();
        }
        AudioHelper audio = AudioHelper.getInstance(app);
        assertTrue("request held", waitFor(() -> !audio.pendingPermissionRequests.isEmpty()));
        DeviceBean asking = (DeviceBean) audio.pendingPermissionRequests.keySet().iterator().next();
        assertEquals(peer.realDeviceId, asking.getRealDeviceId());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals("com.motorola.readyforassist.action.REQUEST_AUDIO_PERMISSION", asked.getAction());
        assertEquals(app.getPackageName(), asked.getPackage());
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
