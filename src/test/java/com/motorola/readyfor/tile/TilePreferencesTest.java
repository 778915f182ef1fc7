package com.motorola.readyfor.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.quicksettings.TileService;
import android.widget.CompoundButton;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.display.ui.R4NearbyDisplaysActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * A tile's long press: the system UI opens the app's tile preferences (ReadyForTileActivity) for that tile. The nearby
 * displays tile's lead through R4NearbyDisplaysActivity to the dashboard; on a Lenovo phone the app's start enables the
 * Lenovo file union tile, whose preferences are the share switch.
 */
@RunWith(FreshSandboxRunner.class)
public class TilePreferencesTest {
    private final ProgramStart start = new ProgramStart();

    private Activity longPress(Application app, Class<? extends TileService> tile) throws Exception {
        return start.startActivity(new Intent(TileService.ACTION_QS_TILE_PREFERENCES).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_COMPONENT_NAME, new ComponentName(app, tile)));
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.tile.TilePreferencesTest.nearby")
    public void nearbyDisplaysTilePreferencesOpenTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Activity screen = start.toDashboard(longPress(app, NearbyDisplaysTile.class));
        assertTrue(start.shown.get(0) instanceof ReadyForTileActivity);
        assertTrue(start.shown.get(1) instanceof R4NearbyDisplaysActivity);
        assertEquals(DashBoardActivity.class, screen.getClass());
        assertEquals(1, screen.getIntent().getIntExtra("target_tab", -1));
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.tile.TilePreferencesTest.lenovo")
    public void lenovoPhonesFileUnionTileAndItsPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.product.manufacturer", "LENOVO");
        shadowOf(app.getPackageManager()).setSystemFeature("cn.google.services", true);
        shadowOf(app.getPackageManager()).setSystemFeature("com.google.android.feature.services_updater", true);
        ProgramStart.registerHosts(app);
        // the legal notice was accepted in an earlier run (on a phone with these services the welcome first asks for
        // its permissions in a dialog); the first screen created runs the start's rest
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("legal_privacy_check", true).commit();
        Activity screen = longPress(app, LenovoFileUnionTile.class);
        assertEquals(UnionShareSwitchActivity.class, screen.getClass());
        assertFalse(((CompoundButton) screen.findViewById(R.id.fileUnionTransferSwitch)).isChecked());
        // sharing off: switching it on shows the exposure notice first
        assertEquals(ActionNoticeCommonDialogActivity.class, start.runSteps(screen, "click:fileUnionTransferSwitchLl").getClass());

        PackageManager pm = app.getPackageManager();
        ComponentName lenovo = new ComponentName(app, LenovoFileUnionTile.class);
        for (int i = 0; i < 200 && pm.getComponentEnabledSetting(lenovo) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED; i++) {
            Thread.sleep(50);
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(lenovo));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, FileUnionTile.class)));
        LenovoFileUnionTile tile = (LenovoFileUnionTile) start.startService(new Intent().setComponent(lenovo), true);
        tile.onStartListening();
        ProgramStart.idle();
        assertEquals("tile: \"" + app.getString(R.string.lenovo_share_chinese) + "\" inactive \"" + app.getString(R.string.off)
                + "\"", ProgramStart.describe(tile.getQsTile()));
    }
}
