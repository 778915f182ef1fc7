package com.motorola.filestation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.lenovo.hec.vault.window.ShareHubPanelTest;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The dispatcher's start commands: with the share hub's introduction seen, the app's start (the dashboard's
 * tryStartFileStation) brings up the hub's small bar, and the hub's own launch of the app (feature 10, as
 * showDashboardShareHub puts it) opens the medium panel, each an overlay window; the bar switched on in the
 * hub's settings (appearSmallBar) brings the small bar back.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.filestation.FileStationR4DispatcherTest")
public class FileStationR4DispatcherTest {
    @Test
    public void startCommandsOpenThePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        // the hub's introduction seen
        app.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).edit().putBoolean("edu_type_10", true).commit();

        // the app started again: the dashboard starts the hub with its small bar
        start.startActivity(ProgramStart.launcherIntent());
        ShareHubPanelTest.settle();
        assertNotNull("the small bar is an overlay window", shown(app, "SMALL"));

        // the hub's launch of the app, its introduction seen: the medium panel
        start.startActivity(new Intent(app, R4MainActivity.class).putExtra("feature_id", 10)
                .putExtra("retrigger_edu", false).putExtra("extra_start_from", "Files").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ShareHubPanelTest.settle();
        View medium = shown(app, "MEDIUM");
        assertNotNull("the medium panel is an overlay window", medium);
        assertNotNull(medium.findViewById(ShareHubPanelTest.id(app, "mid_panel_view")));

        // the hub's bar, switched off before, switched on in the hub's settings: the small bar again
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("show_file_station_bar", false).commit();
        start.runSteps(start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity")), "click:showSidebarSwitch");
        ShareHubPanelTest.settle();
        assertNotNull("the small bar is back", shown(app, "SMALL"));
        assertNull("in the medium panel's place", shown(app, "MEDIUM"));
    }

    /** The hub's overlay window of that panel type (its title), while shown. */
    private static View shown(Application app, String type) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (String.valueOf(((WindowManager.LayoutParams) view.getLayoutParams()).getTitle()).endsWith(".sharehub." + type)
                    && view.isShown() && view.getAlpha() == 1f) {
                return view;
            }
        }
        return null;
    }
}
