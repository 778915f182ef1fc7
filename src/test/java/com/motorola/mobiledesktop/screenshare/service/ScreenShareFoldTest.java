package com.motorola.mobiledesktop.screenshare.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Display;

import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.peer.ScreenShareChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A fold-state change during a screen share: on a foldable phone (the debug page's simulated fold), the share the PC
 * started and the user opened registers the helper's fold receiver; unfolding the phone (its smallest width past 600dp)
 * makes the display service send ACTION_FOLD_STATE_CHANGE, and the receiver reports the new fold state (4, open).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox, as ScreenShareTest's.
@Config(instrumentedPackages = "com.motorola.mobiledesktop.screenshare.service.ScreenShareFoldTest")
public class ScreenShareFoldTest {
    @Test
    public void unfoldingDuringTheShareReachesItsFoldReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // the debug Features page's "horizon" switch: the phone counts as a foldable
        app.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit().putBoolean("simulate_horizon", true).commit();
        List<String> logged = new CopyOnWriteArrayList<>();
        LogHelper.logger.setLevel(Level.ALL);
        LogHelper.logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-screenshare-fold"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        ScreenShareChannel.of(peer).start("extend");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        int id = ConnectNotificationManager.requestCode(202, "");
        assertTrue("share notification", waitFor(15000, () -> shadowOf(notifications).getNotification(id) != null));
        Intent opened = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
        start.startActivity(opened);
        ScreenShareServiceHelper helper = ScreenShareServiceHelper.getInstance(app);
        assertTrue("share connected", waitFor(15000, () -> helper.connectStatus == 4));

        // unfolded: the phone's configuration widens past 600dp, then its display reports the change
        Configuration unfolded = new Configuration(app.getResources().getConfiguration());
        unfolded.smallestScreenWidthDp = 700;
        app.getResources().updateConfiguration(unfolded, app.getResources().getDisplayMetrics());
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "+sw700dp");
        assertTrue("fold state heard", waitFor(15000, () -> logged.contains("R4SS ServiceHelper: onReceive foldState:4")));
    }
}
