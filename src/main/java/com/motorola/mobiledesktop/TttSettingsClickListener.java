/*
 * Handles clicks on the turn-to-transfer settings screen, running one of four actions chosen by
 * the index fixed at construction. Index 0 flips the feature toggle, then either starts device
 * setup or switches the feature off. Switching it off clears the stored flag, stops orientation
 * listening and detaches the file share manager from EventBus. Index 1 goes back, 2 opens device
 * setup, and any other value opens the education activity.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.gestures.TTTEduActivity;
import com.motorola.readyfor.gestures.TTTSettingsActivity;
import org.greenrobot.eventbus.EventBus;

public final class TttSettingsClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final TTTSettingsActivity settingsActivity;

    public TttSettingsClickListener(TTTSettingsActivity tTTSettingsActivity, int i) {
        this.actionIndex = i;
        this.settingsActivity = tTTSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionIndex) {
            case 0:
                TTTSettingsActivity tTTSettingsActivity2 = this.settingsActivity;
                // The toggle is flipped first, so every later isChecked() read, including the
                // card's selected state and both logs, sees the new value.
                tTTSettingsActivity2.binding.toggle.setChecked(!tTTSettingsActivity2.binding.toggle.isChecked());
                ActivityTurnToTransferBinding itemViewHolder5 = tTTSettingsActivity2.binding;
                itemViewHolder5.cardView.setSelected(itemViewHolder5.toggle.isChecked());
                boolean isChecked = tTTSettingsActivity2.binding.toggle.isChecked();
                MiscUtils.logConcatBool("setTurnToTransferEnable: ", "TTTSettingsActivity", isChecked);
                if (isChecked) {
                    // Enabling calls finishSetup before openDeviceSetup.
                    TTTSettingsActivity.finishSetup(tTTSettingsActivity2);
                    tTTSettingsActivity2.openDeviceSetup();
                } else {
                    Context applicationContext = tTTSettingsActivity2.getApplicationContext();
                    String prefsName = FeatureFlags.prefsName;
                    // Stores false under turn_to_transfer in the mobile_desktop preferences, with
                    // mode 0.
                    PrefsUtils.putBoolean(applicationContext, "mobile_desktop", 0, "turn_to_transfer", false);
                    FileShareManager fileShareManager = FileShareManager.getInstance(tTTSettingsActivity2);
                    MotoDesktopLog.info("FileShareManager", "stop");
                    OrientationHolder orientationManager = fileShareManager.orientationManager;
                    // The lock and the enabled check make stopping repeatable: a second disable
                    // finds enabled false and leaves the listener alone.
                    synchronized (orientationManager.lock) {
                        if (orientationManager.enabled) {
                            orientationManager.orientationListener.disable();
                            orientationManager.enabled = false;
                            MotoDesktopLog.info("OrientationManager", "stop");
                        }
                    }
                    // Unregisters only when the manager is registered, so turning the feature off
                    // while it is not subscribed skips the call.
                    if (EventBus.getDefault().isRegistered(fileShareManager)) {
                        EventBus.getDefault().unregister(fileShareManager);
                    }
                }
                MotoDesktopLog.debug("TTTSettingsActivity", "whether use turn to transfer: " + tTTSettingsActivity2.binding.toggle.isChecked());
                return;
            case 1:
                this.settingsActivity.onBackPressed();
                return;
            case 2:
                this.settingsActivity.openDeviceSetup();
                return;
            // Any index other than 0 to 2 lands here.
            default:
                TTTSettingsActivity tTTSettingsActivity = this.settingsActivity;
                tTTSettingsActivity.startActivity(new Intent(tTTSettingsActivity, (Class<?>) TTTEduActivity.class));
                return;
        }
    }
}
