package com.motorola.mobiledesktop.appstream;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.display.DisplayManager;
import android.os.UserHandle;

import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.webrtc.ShadowMediaStreamTrack;
import org.webrtc.ShadowNativeAndroidVideoTrackSource;
import org.webrtc.ShadowPeerConnection;
import org.webrtc.ShadowPeerConnectionFactory;
import org.webrtc.ShadowRtcCertificatePem;
import org.webrtc.ShadowRtpSender;

/**
 * An app streamed to the PC and closed there: the phone streams one of its apps to the stand-in peer (as in
 * RemoteIntentServiceTest); the user closes the app's window on the PC (service 15, cmd 7 with the session id), and
 * the phone releases the stream's virtual display.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = {"com.motorola.mobiledesktop.appstream.AppStreamPcCloseTest", "org.webrtc."},
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
public class AppStreamPcCloseTest {
    static final String NOTES = "com.example.notes";

    @Test
    public void closingTheStreamOnThePcReleasesItsDisplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // the core of a phone that streams apps creates app displays with their mode (a switch nothing in the build sets)
        FeatureFlags2.supportCreateVirtualDisplay = true;
        installApp(app);
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-close"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        start.startActivity(new Intent(app, DevicesDialogActivity.class).putExtra("pkg", NOTES)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(NOTES)));
        AppStreamManager manager = AppStreamManager.getInstance(app);
        assertTrue("the stream's display", waitFor(15000, () -> !manager.appStreamInfos.isEmpty()
                && manager.appStreamInfos.values().iterator().next().sessionId > 0));
        int displayId = manager.appStreamInfos.keySet().iterator().next();
        long sessionId = manager.appStreamInfos.get(displayId).sessionId;
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer saw the stream connected", waitFor(15000, () -> Integer.valueOf(1).equals(channel.states.get(sessionId))));
        DisplayManager displays = app.getSystemService(DisplayManager.class);
        assertNotNull(displays.getDisplay(displayId));

        // the user closes the app's window on the PC
        channel.close(sessionId);
        assertTrue("the stream's display released", waitFor(15000, () -> manager.appStreamInfos.isEmpty()
                && displays.getDisplay(displayId) == null));
    }

    /** Another app on the phone, with its launcher activity. */
    static void installApp(Application app) {
        ComponentName main = new ComponentName(NOTES, NOTES + ".NotesActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = NOTES;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = NOTES;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
