package com.motorola.readyfor.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.service.quicksettings.Tile;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The quick-settings tiles as the system UI's tile host binds them (each test its own sandbox: the app's singletons
 * keep the first Application of a sandbox): the nearby displays tile opens the app from the control centre; the file
 * union tile shows the sharing switch, turns it on through the exposure notice and off again.
 */
@RunWith(FreshSandboxRunner.class)
public class QuickSettingsTilesTest {
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.tile.QuickSettingsTilesTest.nearby")
    public void nearbyDisplaysTileOpensTheAppFromTheControlCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        NearbyDisplaysTile tile = (NearbyDisplaysTile) start.startService(
                new Intent().setComponent(new ComponentName(app, NearbyDisplaysTile.class)), true);
        tile.onStartListening();
        ProgramStart.idle();
        assertEquals("tile: \"" + app.getString(R.string.settings_title) + "\" inactive \"" + app.getString(R.string.off)
                + "\"", ProgramStart.describe(tile.getQsTile()));

        // the host sends the click's pending intent: the launcher's router, started from the control centre
        Activity screen = start.clickTile(tile);
        assertEquals(WelcomeFeatureActivity.class, screen.getClass());
        assertEquals("ControlCenter", screen.getIntent().getStringExtra("extra_start_from"));
        tile.onStopListening();
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.tile.QuickSettingsTilesTest.fileunion")
    public void fileUnionTileTurnsSharingOnThroughTheNoticeAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.NEARBY_WIFI_DEVICES);
        FileUnionTile tile = (FileUnionTile) start.startService(
                new Intent().setComponent(new ComponentName(app, FileUnionTile.class)), true);
        tile.onStartListening();
        ProgramStart.idle();
        String label = app.getString(R.string.moto_share_chinese);
        assertEquals("tile: \"" + label + "\" inactive \"" + app.getString(R.string.off) + "\"", ProgramStart.describe(tile.getQsTile()));

        // off: the shade collapses and the exposure notice opens; its enable turns sharing on, and the tile follows
        Activity notice = start.clickTile(tile);
        assertEquals(ActionNoticeCommonDialogActivity.class, notice.getClass());
        assertEquals(1, ((MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager).statusBarCollapses);
        assertNull(start.runSteps(notice, "click:notice_confirm"));
        assertEquals("tile: \"" + label + "\" active \"" + app.getString(R.string.on) + "\"", ProgramStart.describe(tile.getQsTile()));

        // on: a click turns sharing off
        assertNull(start.clickTile(tile));
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }
}
