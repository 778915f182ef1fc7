/*
 * Works as an invisible launcher for the floating panel service. It shows an empty view and gives
 * up on the CLI screen or a locked device. Otherwise it wakes the screen, then either moves itself
 * to the default display, opens R4MainActivity on a first launch, or starts PcPanelService when at
 * least one stream app is configured. Every path ends in finish(), so the activity never stays on
 * screen.
 */
package com.motorola.mobiledesktop.redkey;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;

import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class PcPanelEmptyActivity extends BaseAppCompatActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the service starts only when overlay permission is
        // now granted, since the panel is an overlay window. Any other result still finishes the
        // activity.
        if (requestCode == 1) {
            if (Settings.canDrawOverlays(getApplicationContext())) {
                startService(new Intent(this, PcPanelService.class));
            }
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        MotoDesktopLog.info("PcPanelEmptyActivity", "onCreate");
        if (CliManagerHelper.isShowOnCliScreen(this)) {
            MotoDesktopLog.debug("PcPanelEmptyActivity", "not support on CLI screen");
            finish();
        } else if (Utils.isDeviceLocked2(this)) {
            MotoDesktopLog.debug("PcPanelEmptyActivity", "screenLocked");
            finish();
        } else {
            ((PowerManager) getSystemService(POWER_SERVICE))
                    .newWakeLock(
                            PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                    | PowerManager.ON_AFTER_RELEASE,
                            "screen_lock")
                    .acquire(0);
            // Relaunch this activity on the default display
            if (getDisplay().getDisplayId() != Display.DEFAULT_DISPLAY) {
                MotoDesktopLog.debug(
                        "PcPanelEmptyActivity", "waiting recreate on Main display");
                // For example, launched on display 2, it starts a fresh copy with NEW_TASK on
                // display 0 and finishes. That copy passes this check and goes on to the
                // first-launch test. The wake-up above has already happened in this instance.
                Intent intent2 = new Intent(this, PcPanelEmptyActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options = ActivityOptions.makeBasic();
                options.setLaunchDisplayId(Display.DEFAULT_DISPLAY);
                startActivity(intent2, options.toBundle());
                finish();
            } else if (Utils.isFirstLaunchRf5(this)) {
                startActivity(new Intent(this, R4MainActivity.class));
                finish();
            } else {
                // With no stream apps there is nothing to show, so the activity finishes without
                // starting the service.
                if (PcPanelSettingsManager.getInstance().getStreamApps().size() == 0) {
                    finish();
                } else {
                    startService(new Intent(this, PcPanelService.class));
                    finish();
                }
            }
        }
    }
}
