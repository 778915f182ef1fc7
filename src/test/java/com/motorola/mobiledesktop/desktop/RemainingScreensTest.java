package com.motorola.mobiledesktop.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.dbg.MetricsActivity;
import com.motorola.mobiledesktop.desktop.about.OslActivity;
import com.motorola.mobiledesktop.desktop.pc.AppStreamActivity;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.mobiledesktop.screenshare.DialogActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Screens the others open, each as its sender starts it: it shows its views and answers a click. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    private final ProgramStart start = new ProgramStart();

    private Activity open(String className) throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        return start.startActivity(new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", className)));
    }

    /** MainActivity, past the desktop welcome on a phone that supports displays; the PC card opens the PC screen. */
    @Test
    public void mainOpensThePcAndDisplayCards() throws Exception {
        // a build switch, off here; the desktop welcome's end stores first_launch_rf5 false
        FeatureFlags.displaySupported = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("first_launch_rf5", false).commit();
        Activity screen;
        try {
            screen = open(MainActivity.class.getName());
        } finally {
            FeatureFlags.displaySupported = false;
        }
        assertEquals(PcAndDisplayFeatureActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pcCv).getVisibility());
        assertEquals(PcActivity.class, start.runSteps(screen, "click:pcCv").getClass());
    }

    /** The PC screen's menu opens the licences page; its up arrow closes it. */
    @Test
    public void pcMenuOpensTheLicences() throws Exception {
        Activity pc = open(PcFeatureActivity.class.getName());
        pc.onOptionsItemSelected(new RoboMenuItem(R.id.menu_open_source_licenses));
        Activity osl = start.startActivity(shadowOf(pc).getNextStartedActivity());
        assertEquals(OslActivity.class, osl.getClass());
        assertEquals("file:///android_asset/licenses.html", shadowOf((WebView) osl.findViewById(R.id.webview)).getLastLoadedUrl());
        osl.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(osl.isFinishing());
    }

    /** The PC screen's app streaming row opens the streamed apps: none yet, so the empty page. */
    @Test
    public void pcStreamRowOpensTheStreamedApps() throws Exception {
        Activity apps = start.runSteps(open(PcFeatureActivity.class.getName()), "click:view_stream_app");
        assertEquals(AppStreamActivity.class, apps.getClass());
        assertEquals(View.VISIBLE, apps.findViewById(R.id.noOpenAppsLyt).getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.closeAllTv).getVisibility());
        apps.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(apps.isFinishing());
    }

    /** Six taps on the desktop settings' "connect to device" label open the metrics screen; its timer counts. */
    @Test
    public void settingsLabelOpensTheMetrics() throws Exception {
        Activity metrics = start.runSteps(open("com.motorola.mobiledesktop.desktop.settings.SettingsActivity"),
                "click:connect_to_device,click:connect_to_device,click:connect_to_device,click:connect_to_device,click:connect_to_device,click:connect_to_device,click:button_timer");
        assertEquals(MetricsActivity.class, metrics.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Integer.parseInt(((TextView) metrics.findViewById(R.id.text_timer)).getText().toString()) >= 400);
    }

    /** The screen share's end (ScreenShareTask kind 3) starts the dialog screen, which closes itself after 3 s. */
    @Test
    public void screenShareEndShowsTheDialogForThreeSeconds() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        DialogActivity dialog = (DialogActivity) start.startActivity(new Intent("com.motorola.mobiledesktop.screenshare.DialogActivity")
                .addCategory("com.motorola.mobiledesktop.screenshare.Dialog").setPackage("com.motorola.mobiledesktop")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(dialog.mDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.mDialog.isShowing());
        assertTrue(dialog.isFinishing());
    }
}
