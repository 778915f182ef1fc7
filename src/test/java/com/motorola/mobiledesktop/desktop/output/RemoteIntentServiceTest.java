package com.motorola.mobiledesktop.desktop.output;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.UserHandle;
import android.view.View;

import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.desktop.pc.AppStreamLoadingActivity;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.webrtc.ShadowMediaStreamTrack;
import org.webrtc.ShadowNativeAndroidVideoTrackSource;
import org.webrtc.ShadowPeerConnection;
import org.webrtc.ShadowPeerConnectionFactory;
import org.webrtc.ShadowRtcCertificatePem;
import org.webrtc.ShadowRtpSender;

/**
 * Restarting an app streamed to the PC: an app of the phone streams to the stand-in peer (the device picker, the
 * peer's window, the WebRTC session through the stand-in of its native library, the app started on the stream's
 * virtual display); the system's restart of that display's app (RESTART_APP with the display id) reaches
 * RemoteIntentService, which opens the loading screen on the display, stops the app and starts it there again,
 * keeping the stream's session. The loading screen plays its animation and closes once the app covers it.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (see PeerLinkTest); WebRTC's natives go to the stand-in through these shadows.
@Config(instrumentedPackages = {"com.motorola.mobiledesktop.desktop.output.RemoteIntentServiceTest", "org.webrtc."},
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
public class RemoteIntentServiceTest {
    private static final String NOTES = "com.example.notes";

    @Test
    public void theStreamedAppRestartsOnItsDisplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // the core of a phone that streams apps creates app displays with their mode (a switch nothing in the build sets)
        FeatureFlags2.supportCreateVirtualDisplay = true;
        ComponentName notes = installApp(app);
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-restart"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        start.startActivity(new Intent(app, DevicesDialogActivity.class).putExtra("pkg", NOTES)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(NOTES)));
        AppStreamManager manager = AppStreamManager.getInstance(app);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        assertTrue("the app on the stream's display", waitFor(15000, () -> !manager.appStreamInfos.isEmpty() && started(app, started) > 0
                && notes.equals(started.get(started.size() - 1).intent.getComponent())));
        int displayId = manager.appStreamInfos.keySet().iterator().next();
        long sessionId = manager.appStreamInfos.get(displayId).sessionId;
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer saw the stream connected", waitFor(15000, () -> Integer.valueOf(1).equals(channel.states.get(sessionId))));

        // the system's restart of the app on the stream's display
        started.clear();
        start.startService(new Intent("com.motorola.mobiledesktop.action.RESTART_APP")
                .setClassName(app, RemoteIntentService.class.getName()).putExtra("display_id", displayId), false);
        assertTrue("the loading screen and the app started again", waitFor(15000, () -> started(app, started) >= 2));
        ShadowActivity.IntentForResult loading = started.get(0);
        assertEquals(AppStreamLoadingActivity.class.getName(), loading.intent.getComponent().getClassName());
        assertEquals(1, loading.intent.getIntExtra("restart", -1));
        assertEquals(displayId, ActivityOptions.fromBundle(loading.options).getLaunchDisplayId());
        assertEquals(notes, started.get(1).intent.getComponent());
        assertEquals(displayId, ActivityOptions.fromBundle(started.get(1).options).getLaunchDisplayId());
        assertEquals("the stream goes on", sessionId, manager.appStreamInfos.get(displayId).sessionId);

        // the loading screen on the display: its animation, closed once the restarted app covers it
        ActivityController<AppStreamLoadingActivity> screen = Robolectric.buildActivity(AppStreamLoadingActivity.class, loading.intent).setup();
        View animation = screen.get().findViewById(R.id.lottie_view);
        assertNotNull(animation);
        assertEquals(View.VISIBLE, animation.getVisibility());
        screen.pause().stop();
        assertTrue("the loading screen closed", screen.get().isFinishing());

        // the stream of a work profile's app (user 10) restarts for that user
        manager.appStreamInfos.get(displayId).userId = 10;
        start.startService(new Intent("com.motorola.mobiledesktop.action.RESTART_APP")
                .setClassName(app, RemoteIntentService.class.getName()).putExtra("display_id", displayId), false);
        assertTrue("the app started again for the stream's user", waitFor(15000, () -> MotoDesktopCoreManager.getInstance(app)
                .getRunningTaskInfos().stream().anyMatch(t -> t.displayId == displayId && NOTES.equals(t.pkg) && t.userId == 10)));
    }

    /** Another app on the phone, with its launcher activity. */
    private static ComponentName installApp(Application app) {
        ComponentName main = new ComponentName(NOTES, NOTES + ".NotesActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = NOTES;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = NOTES;
        info.applicationInfo.name = "Notes";
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }

    /** The activities started since the last call, added to the list in the order they were started; its size. */
    private static int started(Application app, List<ShadowActivity.IntentForResult> list) {
        List<ShadowActivity.IntentForResult> latestFirst = new ArrayList<>();
        for (ShadowActivity.IntentForResult s = shadowOf(app).getNextStartedActivityForResult(); s != null;
                s = shadowOf(app).getNextStartedActivityForResult()) {
            latestFirst.add(0, s);
        }
        list.addAll(latestFirst);
        return list.size();
    }
}
