package com.motorola.mobiledesktop;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.UserHandle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;
import com.motorola.readyfor.gestures.GestureDialogActivity;
import com.motorola.readyfor.gestures.SwipeToStreamActivity;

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
 * The app-stream badge on a swipe-to-stream phone: on the PC's page (as QuickSettingFragmentsTest reaches it) an app
 * of the phone streams to the stand-in peer (as AppStreamPcCloseTest), the PC closes it, and the badge check, seeing
 * fewer streamed apps than before, sets as_badge_state 1, with which the page's app stream tile opens
 * GestureDialogActivity once (the PC reporting app streaming), whose try button opens the swipe-to-stream screen.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = {"com.motorola.mobiledesktop.AppStreamBadgeTest", "org.webrtc."},
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
public class AppStreamBadgeTest {
    private static final String NOTES = "com.example.notes";

    @Test
    public void anAppClosedOnThePcBadgesTheAppStreamTile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.launcher3.swipe2stream", true);
        // the core of a phone that streams apps creates app displays with their mode (a switch nothing in the build sets)
        FeatureFlags2.supportCreateVirtualDisplay = true;
        installApp(app);
        StandInPeer peer = new StandInPeer(new File("target/peer-app-badge"));
        peer.cap = 2048; // a PC's capability bits: app streaming
        ProgramStart.startPeer(app, peer);
        ProgramStart start = new ProgramStart();
        Activity screen = start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        View tile = null;
        for (long end = System.currentTimeMillis() + 10000; tile == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            TextView title = screen.findViewById(R.id.titleTv);
            if (title != null && title.isShown() && peer.deviceName.contentEquals(title.getText())) {
                tile = title;
            }
        }
        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ProgramStart.idle();
        start.runSteps(screen, "click:skipLl");

        // an app streamed to the PC, then closed there
        start.startActivity(new Intent(app, DevicesDialogActivity.class).putExtra("pkg", NOTES)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(NOTES)));
        AppStreamManager manager = AppStreamManager.getInstance(app);
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        SharedPreferences prefs = app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        assertTrue("the app streamed", waitFor(15000, () -> !manager.appStreamInfos.isEmpty()
                && Integer.valueOf(1).equals(channel.states.get(manager.appStreamInfos.values().iterator().next().sessionId))
                && prefs.getInt("as_finish_num", 0) == 1));
        channel.close(manager.appStreamInfos.values().iterator().next().sessionId);
        // the badge, which the app stream tile turns into the gesture dialog
        assertTrue("the badge", waitFor(15000, () -> prefs.getInt("as_badge_state", 0) == 1));
        RecyclerView features = screen.findViewById(R.id.featureRv);
        int at = 0;
        while (((QuickSettingAdapter) features.getAdapter()).items.get(at).type != 1) {
            at++;
        }
        features.findViewHolderForAdapterPosition(at).itemView.performClick();
        ProgramStart.idle();
        Activity dialog = start.startActivity(shadowOf(app).getNextStartedActivity());
        assertTrue(dialog instanceof GestureDialogActivity);
        assertEquals(2, prefs.getInt("as_badge_state", 0));
        assertTrue(dialog.findViewById(R.id.tryRl).isShown());
        // its try button opens the swipe-to-stream gesture screen in its place
        assertTrue(start.runSteps(dialog, "click:tryRl") instanceof SwipeToStreamActivity);
        assertTrue(dialog.isFinishing());
    }

    /** Another app on the phone, with its launcher activity. */
    private static void installApp(Application app) {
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
