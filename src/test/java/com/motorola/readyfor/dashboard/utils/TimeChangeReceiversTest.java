package com.motorola.readyfor.dashboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A pause set in the share hub panel's menu, then the phone's clock set an hour on: the system's time change
 * (TIME_SET) reaches the app's receiver, which ends the pause whose end the clock passed. The classes that read the
 * wall clock for these pauses are instrumented, so they read the clock Robolectric sets (there the pauses' own
 * timers run on that clock too: the broadcast, sent as the clock is set, is delivered first).
 */
@RunWith(FreshSandboxRunner.class)
public class TimeChangeReceiversTest {
    private static final long HOUR = 3600_000L;

    /** The share hub's cache pause (receiver registered at the application's start). */
    @Test
    @Config(instrumentedPackages = {"com.motorola.readyfor.dashboard.utils.", "com.motorola.mobiledesktop.CachePauseManager2",
            "com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView", "com.motorola.filestation.FileStationR4Dispatcher"})
    public void shareHubCachePauseEndsWhenTheClockPassesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openPanelMenuItem(app, new ProgramStart(), app.getString(R.string.pause_share_hub_cache));
        Switch pause = (Switch) shown(app, R.id.pauseSwitch);
        pause.performClick();
        settle();
        assertTrue(pause.isChecked());
        setClockAnHourOn(app);
        // the broadcast alone, before the pause's own timer: the stored pause is gone
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(-1L, app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getLong("share_hub_cache_pause", 0L));
        settle();
        assertFalse(pause.isChecked());
    }

    /** The clipboard's downtime (receiver registered by the downtime popup). */
    @Test
    @Config(instrumentedPackages = {"com.motorola.readyfor.dashboard.utils.", "com.motorola.mobiledesktop.InstantSharingManager",
            "com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView", "com.motorola.filestation.FileStationR4Dispatcher"})
    public void clipboardDowntimeEndsWhenTheClockPassesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity")), "click:useClipboardSwitch");
        openPanelMenuItem(app, start, app.getString(R.string.clipboard_in_downtime));
        Switch downtime = (Switch) shown(app, R.id.downtimeSwitch);
        downtime.performClick();
        settle();
        assertTrue(downtime.isChecked());
        // the downtime's own timer waits on its thread (on a device it counts uptime, which a clock change leaves)
        ShadowPausedLooper timer = Shadow.extract(InstantSharingManager.getInstance(app).handler.getLooper());
        timer.pause();
        setClockAnHourOn(app);
        settle();
        assertEquals(-1L, app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getLong("downtime", 0L));
        assertFalse(downtime.isChecked());
        timer.unPause();
    }

    /** The system sets its clock an hour on and tells the apps (the broadcast goes out as the clock is set). */
    private static void setClockAnHourOn(Application app) {
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        SystemClock.setCurrentTimeMillis(now + HOUR);
    }

    /** Past the legal notice, the share hub opened, its panel expanded, and the item of its menu chosen. */
    private static void openPanelMenuItem(Application app, ProgramStart start, String item) throws Exception {
        start.toDashboard();
        // all-files access and the panel over other apps
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        start.startActivity(new Intent(app, ShareHubMainActivity.class));
        settle();
        shown(app, id(app, "mid_panel_view")).getRootView().performClick();
        settle();
        shown(app, id(app, "dropdown_menu")).performClick();
        settle();
        assertTrue(click(shown(app, id(app, "menu_list")), item));
        settle();
    }

    /** The view of that id in the overlay windows (the root views added to the window manager). */
    private static View shown(Context app, int id) {
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (root.findViewById(id) != null) {
                return root.findViewById(id);
            }
        }
        throw new AssertionError("not shown: " + app.getResources().getResourceEntryName(id));
    }

    private static int id(Context app, String idName) {
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Clicks the clickable view holding the shown text. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View target = view;
            while (!target.hasOnClickListeners()) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
