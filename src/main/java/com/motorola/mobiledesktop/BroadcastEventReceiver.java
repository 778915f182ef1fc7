/*
 * Acts as one broadcast receiver whose behaviour is picked by the integer mode fixed at
 * construction. Mode 1 follows user switches: it records whether this user is in the foreground,
 * posts a ToggleState on the default EventBus and calls UtilityHub.enableBroadcast with the same
 * flag. Going to the background then stops all file transfers, while coming to the foreground
 * resets the capability manager and upgrades feature flags. Any mode other than 0 or 1 copies
 * dongle version and upgrade-state extras into static AudioConstants fields.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import api.Api;

import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.taskbar.settings.fragment.DongleFragment;
import org.greenrobot.eventbus.EventBus;

public final class BroadcastEventReceiver extends BroadcastReceiver {
    public final int mode;

    public BroadcastEventReceiver(int i2) {
        this.mode = i2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                String str = Utils.defaultStringValue;
                return;
            case 1:
                // A null intent is ignored in mode 1, and actions other than the two user actions
                // are ignored too.
                if (intent != null) {
                    String action = intent.getAction();
                    if ("android.intent.action.USER_BACKGROUND".equals(action)) {
                        MotoDesktopLog.debug("MultiUserManager", "ACTION_USER_BACKGROUND");
                        // The flag is set before the post and the enableBroadcast call so that
                        // both see the new value.
                        UtilityHub.userForegroundDefault = false;
                        EventBus.getDefault().post(new ToggleState(UtilityHub.userForegroundDefault));
                        UtilityHub.enableBroadcast(context, UtilityHub.userForegroundDefault);
                        FileExServiceHelper.getInstance(context).getClass();
                        Api.fileTransfer_StopAllFileTransfer();
                        return;
                    } else if ("android.intent.action.USER_FOREGROUND".equals(action)) {
                        MotoDesktopLog.debug("MultiUserManager", "ACTION_USER_FOREGROUND");
                        UtilityHub.userForegroundDefault = true;
                        EventBus.getDefault().post(new ToggleState(UtilityHub.userForegroundDefault));
                        UtilityHub.enableBroadcast(context, UtilityHub.userForegroundDefault);
                        ReadyForCapabilityManager manager = ReadyForCapabilityManager.getInstance(context);
                        manager.getClass();
                        MotoDesktopLog.debug("ReadyForCapabilityManager", "reset");
                        manager.reset();
                        MotoDesktopCoreManager.getInstance(context).upgradeFeatureFlags();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                // This branch handles every mode other than 0 and 1.
                AudioConstants.primaryTag = intent.getStringExtra("extra_dongle_current_version");
                AudioConstants.secondaryTag = intent.getStringExtra("extra_dongle_upgrade_version");
                // A missing upgrade-state extra reads as 0.
                AudioConstants.counter = intent.getIntExtra("extra_dongle_upgrade_state", 0);
                Log.d("dongle", "onReceive mDongleVersion = " + AudioConstants.primaryTag);
                Log.d("dongle", "onReceive mDongleUpgradeState = " + AudioConstants.counter);
                int i2 = AudioConstants.counter;
                // States 4 and 5 set isPaused and every other state clears it; for example, state
                // 5 gives true and state 3 gives false.
                if (4 == i2 || 5 == i2) {
                    AudioConstants.isPaused = true;
                } else {
                    AudioConstants.isPaused = false;
                }
                // State 6 clears isActive and, if a DongleFragment is registered, asks it to
                // refresh; every other state sets isActive to true.
                if (6 == AudioConstants.counter) {
                    AudioConstants.isActive = false;
                    DongleFragment dongleFragment = AudioConstants.dongleFragment;
                    if (dongleFragment != null) {
                        dongleFragment.onDongleRefresh();
                        return;
                    }
                    return;
                }
                AudioConstants.isActive = true;
                return;
        }
    }

    /**
     * The UtilityHub argument is not used; this simply builds a mode 1 receiver.
     */
    public BroadcastEventReceiver(UtilityHub utilityHub) {
        this(1);
    }
}
