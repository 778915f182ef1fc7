package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.awaitStarted;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import com.motorola.mobiledesktop.R4AudioWebRtcSession;
import com.motorola.mobiledesktop.RFAllowList;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AudioHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The peer asks for the phone's audio over the phone as server: with the stand-in PC peer paired from the start and
 * linked to the phone's own server, its start request (channel 21, cmd 1) reaches the phone's audio helper
 * (AudioHelper); the phone has no microphone permission yet, so it holds the request and opens its audio permission
 * screen. An app stream of the peer then connects: the audio allow list admits the peer and asks for its output (cmd 1),
 * whose parameters (cmd 2) make the peer's audio session. The user allows the microphone on the permission screen and
 * the held request starts: the phone sends its parameters (cmd 2) with the session's id, the peer acknowledges (cmd 3),
 * and the phone feeds the session from its microphone and reports it started (cmd 4, state 2). WebRTC's native library
 * is absent here: its peer connection is never made.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerAudioTest")
public class PhoneServerAudioTest {
    @Test
    public void thePeersAudioRequestStartsOnceTheMicrophoneIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // the device's hardware video encoder (the host has none), which the app probes once its legal notice is accepted
        CodecProfileLevel avcLevel = new CodecProfileLevel();
        avcLevel.profile = CodecProfileLevel.AVCProfileHigh;
        avcLevel.level = CodecProfileLevel.AVCLevel52;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[] {avcLevel})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface}).build()).build());
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-audio"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(30000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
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
        assertTrue("request held", waitFor(30000, () -> !audio.pendingPermissionRequests.isEmpty()));
        DeviceBean asking = (DeviceBean) audio.pendingPermissionRequests.keySet().iterator().next();
        assertEquals(peer.realDeviceId, asking.getRealDeviceId());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals("com.motorola.readyforassist.action.REQUEST_AUDIO_PERMISSION", asked.getAction());
        assertEquals(app.getPackageName(), asked.getPackage());

        // an app stream of the peer connected: the phone asks for the peer's output and takes its parameters
        AppStreamChannel stream = AppStreamChannel.of(peer);
        AudioChannel audioChannel = AudioChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            stream.offer("com.example.notes", "Notes");
        } finally {
            peer.answering.remove();
        }
        Intent service = awaitStarted(30000, () -> shadowOf(app).getNextStartedService(), AppStreamService.class.getName());
        assertNotNull("stream service started", service);
        start.startService(service, false);
        assertTrue("the peer opened a session", waitFor(30000, () -> stream.sessionByPkg.containsKey("com.example.notes")));
        RFAllowList allowList = RFAllowList.getInstance(app);
        assertTrue("the peer's output parameters taken", waitFor(30000, () -> allowList.getActiveSessionId(peer.realDeviceId) != -1));
        assertEquals(audioChannel.outputSessionId, allowList.getActiveSessionId(peer.realDeviceId));

        assertNotNull("stream screen started", awaitStarted(30000, () -> shadowOf(app).getNextStartedActivity(), AppStreamClientActivity.class.getName()));
        // the session those parameters made is configured on its own thread; the held request takes its id (-1 before)
        assertTrue("the peer's audio session configured", waitFor(30000,
                () -> ((R4AudioWebRtcSession) allowList.sessions.get(peer.realDeviceId)).peerSession != null));

        // the permission screen the phone opened asks for the microphone; the user allows it
        Activity permission = start.startActivity(asked);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        // the held request starts: the phone's parameters (cmd 2), the peer's start ack (cmd 3), the phone's state (cmd 4)
        assertTrue("the phone's audio started for the peer", waitFor(30000, () -> audioChannel.phoneState() == 2));
        assertTrue(audio.pendingPermissionRequests.isEmpty());
        R4AudioWebRtcSession session = (R4AudioWebRtcSession) allowList.sessions.get(peer.realDeviceId);
        assertNotNull(session.recorder);
        assertEquals(1, session.state);
        assertEquals(String.valueOf(session.peerSession.getSessionId()), audio.activeSessionIds.get(peer.realDeviceId));
    }
}
