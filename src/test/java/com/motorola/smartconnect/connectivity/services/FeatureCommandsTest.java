package com.motorola.smartconnect.connectivity.services;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Display;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.ConnectionHelper;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.PairServiceHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.peer.AppStreamChannel;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.FeaturesChannel;
import com.motorola.mobiledesktop.peer.PeerMdnsAnnouncement;
import com.motorola.mobiledesktop.peer.RdpChannel;
import com.motorola.mobiledesktop.peer.ScreenShareChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.NsdManagerHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.display.ui.WifiDisplayPhoneHost;
import com.motorola.readyfor.view.OutsideJumpActivity;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.service.RfaListServiceHelper;
import com.motorola.smartconnect.ui.SCAudioSettingsDialogActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystemClock;
import org.webrtc.ShadowMediaStreamTrack;
import org.webrtc.ShadowNativeAndroidVideoTrackSource;
import org.webrtc.ShadowPeerConnection;
import org.webrtc.ShadowPeerConnectionFactory;
import org.webrtc.ShadowRtcCertificatePem;
import org.webrtc.ShadowRtpSender;

/**
 * The features the PC peer asks of the phone (FeaturesServiceHelper, service 1001), the cloud broker's power saving
 * (CloudBrokerPowerSavingHelper) and the device page's audio dialog (SCAudioSettingsDialogActivity). Each test has its
 * own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
 */
@RunWith(FreshSandboxRunner.class)
public class FeatureCommandsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With the stand-in PC paired and linked: its cmd 3 opens the phone's devices screen through the core service
     * (the redirection trampoline); its cmd 13 has the phone start its desktop for the PC (invite of view 2, the
     * phone's remote desktop server started).
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.peer")
    public void thePeersCommandsActOnThePhone() throws Exception {
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-features"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        ProgramStart.idle();
        shadowOf(app).clearNextStartedActivities();

        FeaturesChannel.command(peer, 3, null);
        Intent jump = null;
        for (int i = 0; i < 300 && jump == null; i++) {
            ProgramStart.idle();
            Thread.sleep(50);
            jump = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the core launched the trampoline", jump);
        // the core service launched it: Android tells it its calling package
        ActivityController<OutsideJumpActivity> trampoline = Robolectric.buildActivity(OutsideJumpActivity.class, jump);
        shadowOf(trampoline.get()).setCallingPackage("com.motorola.mobiledesktop.core");
        trampoline.setup();
        Activity devices = start.startActivity(shadowOf(trampoline.get()).getNextStartedActivity());
        assertEquals(DevicesActivity.class, devices.getClass());

        FeaturesChannel.command(peer, 13, null);
        RdpChannel rdp = RdpChannel.of(peer);
        RdpServiceHelper desktop = RdpServiceHelper.getInstance(app);
        assertTrue("desktop server started", waitFor(15000, () -> desktop.connectStatus == 3));
        assertEquals(2, rdp.invitedView);
    }

    /**
     * The PC stops the desktop (cmd 25, service 1) it had the phone start (cmd 13) and took as the phone's stream
     * (WebRTC's natives by the stand-in, the core making the stream's display): the session ends, the peer hears it stopped.
     */
    @Test
    @Config(instrumentedPackages = {"com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.stop", "org.webrtc."},
            shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                    ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
    public void thePeersStopEndsTheDesktop() throws Exception {
        FeatureFlags2.supportCreateVirtualDisplay = true;
        // the device's hardware video encoder (the host has none), which the app probes once its legal notice is accepted
        CodecProfileLevel avc = new CodecProfileLevel();
        avc.profile = CodecProfileLevel.AVCProfileHigh;
        avc.level = CodecProfileLevel.AVCLevel52;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[] {avc})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface}).build()).build());
        StandInPeer peer = linkedPeer("target/peer-features-stop");
        RdpChannel.of(peer).takesView = true;
        FeaturesChannel.command(peer, 13, null);
        RdpServiceHelper desktop = RdpServiceHelper.getInstance(app);
        assertTrue("desktop connected", waitFor(15000, () -> desktop.connectStatus == 4));
        long session = AppStreamManager.getInstance(app).appStreamInfos.values().iterator().next().sessionId;
        FeaturesChannel.command(peer, 25, new JsonPrimitive(1));
        assertTrue("desktop stopped", waitFor(15000, () -> desktop.connectStatus == 0 && desktop.getClient() == null));
        assertTrue("the peer heard it", waitFor(15000, () -> Integer.valueOf(0).equals(AppStreamSourceChannel.of(peer).states.get(session))));
    }

    /** The PC stops the screen share (cmd 25, service 202) it asked of the phone: the phone's share with it ends. */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.stopShare")
    public void thePeersStopEndsTheScreenShare() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-stop-share");
        ScreenShareChannel.of(peer).start("extend");
        ScreenShareServiceHelper share = ScreenShareServiceHelper.getInstance(app);
        assertTrue("share asked", waitFor(15000, () -> share.getConnectedClient() != null));
        FeaturesChannel.command(peer, 25, new JsonPrimitive(202));
        assertTrue("share stopped", waitFor(15000, () -> share.getConnectedClient() == null));
    }

    /** The PC's menu streams a phone app (cmd 17, its package): the phone offers the app to the peer's window (service 15, cmd 2). */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.stream")
    public void thePeersMenuStreamsAPhoneApp() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-stream");
        JsonObject request = new JsonObject();
        request.addProperty("packageName", app.getPackageName());
        FeaturesChannel.command(peer, 17, request);
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer was offered the app", waitFor(15000, () -> channel.offered.containsKey(app.getPackageName())));
    }

    /** The same cmd 17 naming the app by its launcher label only (no package): the phone finds the app and offers it to the peer. */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.streamByName")
    public void thePeersMenuStreamsAPhoneAppByName() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-stream-name");
        JsonObject request = new JsonObject();
        request.addProperty("appName", app.getString(R.string.app_name));
        FeaturesChannel.command(peer, 17, request);
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer was offered the app", waitFor(15000, () -> channel.offered.containsKey(app.getPackageName())));
    }

    /** The PC asks for its own app list (cmd 4): the phone fetches it from the peer (service 17) into its remote cache. */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.list")
    public void thePeersAppListIsFetched() throws Exception {
        File folder = new File("target/peer-features-list");
        new File(folder, "apps").mkdirs();
        Files.write(new File(folder, "apps/Paint.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        StandInPeer peer = linkedPeer(folder.getPath());
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        FeaturesChannel.command(peer, 4, null);
        RfaListServiceHelper lists = RfaListServiceHelper.getInstance(app);
        assertTrue("app list taken", waitFor(15000, () -> lists.remoteApCache.get(peer.realDeviceId) != null));
        assertEquals("Paint", ((List<AppInfo>) lists.remoteApCache.get(peer.realDeviceId)).get(0).name);
    }

    /** The PC asks the phone to show one of the PC's apps (cmd 5, its AppInfo): the phone's stream service asks the peer for it (service 15). */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.remote")
    public void thePeersAppOpensOnThePhone() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-remote");
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        JsonObject paint = new JsonObject();
        paint.addProperty("pkg", "Paint");
        FeaturesChannel.command(peer, 5, paint);
        Intent[] started = new Intent[1];
        assertTrue("stream service started", waitFor(15000, () -> {
            for (Intent i = shadowOf(app).getNextStartedService(); started[0] == null && i != null; i = shadowOf(app).getNextStartedService()) {
                started[0] = AppStreamService.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : null;
            }
            return started[0] != null;
        }));
        new ProgramStart().startService(started[0], false);
        assertTrue("the peer streams it", waitFor(15000, () -> AppStreamChannel.of(peer).sessionByPkg.containsKey("Paint")));
    }

    /** The PC casts the phone's desktop (cmd 11, cast 1 at its size): the assist RDP helper starts view 2 on the peer's link to the phone's server. */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.cast")
    public void thePeersCastStartsTheDesktopView() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-cast");
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        JsonObject cast = new JsonObject();
        cast.addProperty("cmd", 1);
        cast.addProperty("width", 1920);
        cast.addProperty("height", 1080);
        cast.addProperty("fps", 60);
        FeaturesChannel.command(peer, 11, cast);
        RdpChannel rdp = RdpChannel.of(peer);
        assertTrue("desktop view started", waitFor(15000, () -> rdp.startedView == 2));
    }

    /**
     * The PC asks for a background scan and connect of itself (cmd 12): the phone scans (the PC found over mDNS) and
     * has its pair service connect the PC found, which, linked already, is reported connected; the scan ends.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.scan", shadows = NsdManagerHost.class)
    public void thePeersScanFindsAndConnectsIt() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-scan");
        List<String> connected = new CopyOnWriteArrayList<>();
        PairServiceHelper.getInstance(app).addServiceStatusListener(new ClientConnectionListener() {
            public void onConnect(RemoteClient client) { connected.add(client.getDeviceId()); }
            public void onFailure(RemoteClient client, int failureType, String message) { }
            public void onStart(RemoteClient client) { }
            public void onStop(RemoteClient client) { }
        });
        try (PeerMdnsAnnouncement announced = PeerMdnsAnnouncement.announce(peer, "_readyformdns._tcp.local.", 2 | 32)) {
            FeaturesChannel.command(peer, 12, null);
            assertTrue("found and connected", waitFor(15000, () -> connected.contains(peer.deviceId)));
            assertNull("the scan ended", ConnectionHelper.getInstance(app).bgConnectDeviceId);
        }
    }

    /**
     * On a phone that casts to Wi-Fi displays, the TV the peer names (its deviceId) found by the core's scan: cmd 19
     * (an app of the phone) has the phone connect to it and start the app there.
     */
    @Test
    @Config(application = WifiDisplayPhoneHost.Phone.class, shadows = {WifiDisplayPhoneHost.class, WifiDisplayPhoneHost.WifiDirect.class},
            instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.tv")
    public void thePeersTvCommandCastsAnApp() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-tv");
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        MotoWifiDisplay tv = new MotoWifiDisplay();
        tv.mDeviceAddress = peer.deviceId;
        tv.mDeviceName = "Living room TV";
        tv.mIsAvailable = true;
        tv.mCanConnect = true;
        core.wifiDisplays.add(tv);
        shadowOf(app).clearNextStartedActivities();
        JsonObject request = new JsonObject();
        request.addProperty("packageName", app.getPackageName());
        FeaturesChannel.command(peer, 19, request);
        assertTrue("connected to the TV", waitFor(15000, () -> core.connectedWifiDisplay == tv));
        // the framework brings up the TV's Wi-Fi display (the stand-in core's connect makes a virtual one)
        int display = ShadowDisplayManager.addDisplay("w960dp-h540dp", Display.TYPE_WIFI);
        assertTrue("the app started on the TV", waitFor(15000, () -> core.tasks.values().stream()
                .anyMatch(task -> task.displayId == display && app.getPackageName().equals(task.pkg))));
    }

    /** The same cmd 19 naming the app by its launcher label only (no package): the phone finds the app and starts it on the TV. */
    @Test
    @Config(application = WifiDisplayPhoneHost.Phone.class, shadows = {WifiDisplayPhoneHost.class, WifiDisplayPhoneHost.WifiDirect.class},
            instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.tvByName")
    public void thePeersTvCommandCastsAnAppByName() throws Exception {
        StandInPeer peer = linkedPeer("target/peer-features-tv-name");
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        MotoWifiDisplay tv = new MotoWifiDisplay();
        tv.mDeviceAddress = peer.deviceId;
        tv.mDeviceName = "Living room TV";
        tv.mIsAvailable = true;
        tv.mCanConnect = true;
        core.wifiDisplays.add(tv);
        JsonObject request = new JsonObject();
        request.addProperty("appName", app.getString(R.string.app_name));
        FeaturesChannel.command(peer, 19, request);
        assertTrue("connected to the TV", waitFor(15000, () -> core.connectedWifiDisplay == tv));
        int display = ShadowDisplayManager.addDisplay("w960dp-h540dp", Display.TYPE_WIFI);
        assertTrue("the app started on the TV", waitFor(15000, () -> core.tasks.values().stream()
                .anyMatch(task -> task.displayId == display && app.getPackageName().equals(task.pkg))));
    }

    /** The stand-in PC paired and linked, past the legal screens (the phone up a while: the link throttles a setup within 10 s of boot). */
    private StandInPeer linkedPeer(String folder) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File(folder));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        ProgramStart.idle();
        return peer;
    }

    /**
     * Cloud connect on (as its settings leave it) and the app in the foreground: the power saving listens; the screen
     * going off sets the core's alarm to drop the cloud broker in 15 minutes, the user's return cancels it.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.cloud")
    public void screenOffSchedulesTheCloudBrokerDisconnect() throws Exception {
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("rf_cloud_conn", true).commit();
        ProgramStart.registerHosts(app);
        new ProgramStart().startActivity(ProgramStart.launcherIntent());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // the welcome screen's frames hold the main looper until its clock moves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("alarm set", waitFor(15000, () -> disconnectAlarm(alarms) != null));
        assertEquals(900_000, disconnectAlarm(alarms).getTriggerAtMs() - System.currentTimeMillis(), 2_000);

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("cancelled", waitFor(15000, () -> disconnectAlarm(alarms) == null));
    }

    private static ScheduledAlarm disconnectAlarm(AlarmManager alarms) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && "com.motorola.smartconnect.ACTION_DISCONNECT_CB".equals(
                    shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** The device page's audio dialog (DeviceNavFragment's audio item): the core's outputs; a tap moves the sound, done closes. */
    @Test
    @Config(instrumentedPackages = "com.motorola.smartconnect.connectivity.services.FeatureCommandsTest.audio")
    public void audioDialogMovesTheSound() throws Exception {
        shadowOf(app.getSystemService(AudioManager.class)).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build()));
        ProgramStart.registerHosts(app);
        ProgramStart start = new ProgramStart();
        Activity dialog = start.startActivity(new Intent().setClassName(app, SCAudioSettingsDialogActivity.class.getName()));
        ViewGroup outputs = dialog.findViewById(R.id.recyclerView);
        waitFor(15000, () -> outputs.getChildCount() == 2);
        assertEquals(2, outputs.getChildCount());
        outputs.getChildAt(1).performClick();
        ProgramStart.idle();
        assertEquals(1, ((MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager).audioSettingFocus);
        start.runSteps(dialog, "click:done");
        assertTrue(dialog.isFinishing());
    }
}
