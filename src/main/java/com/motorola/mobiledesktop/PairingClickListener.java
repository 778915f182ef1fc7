/*
 * Click handler for the pairing screen; action picks one of five button behaviours on
 * ParingActivity. Every branch but one calls finish(); in case 1, on devices where isQuestDevice()
 * is true, a second runnable is posted after 1000 ms instead. Some branches also post a
 * DelayedStartRunnable whose code decides what starts next. These Handler posts are made before
 * finish() and nothing here removes them, so they still run after the activity begins finishing.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.motorola.readyfor.pairing.ui.ParingActivity;

public final class PairingClickListener implements View.OnClickListener {

    /**
     * Fixed per listener; 0 to 3 select the matching case, and any other value selects the
     * try-again handler.
     */
    public final int action;
    public final ParingActivity activity;

    public PairingClickListener(ParingActivity paingActivity, int i) {
        this.action = i;
        this.activity = paingActivity;
    }

    @Override
    public final void onClick(View v) {
        ParingActivity paingActivity = this.activity;
        switch (this.action) {
            case 0:
                paingActivity.connectViewModel.connect();
                paingActivity.finish();
                return;
            case 1:
                int i = ParingActivity.DEFAULT_STATE;
                paingActivity.getClass();
                MotoDesktopLog.debug("ParingActivity", "getStartTv");
                // Runnable 1 is posted for 500 ms later, whatever the device.
                new Handler().postDelayed(new DelayedStartRunnable(paingActivity, 1), 500L);
                // The delay is 1000 ms when isQuestDevice() is true, else 0. With 0 the activity
                // finishes now; otherwise runnable 3 is posted for 1000 ms and finish() is not
                // called here.
                long delay = CommonUtils.isQuestDevice() ? 1000L : 0L;
                if (delay == 0) {
                    paingActivity.finish();
                } else {
                    new Handler().postDelayed(new DelayedStartRunnable(paingActivity, 3), delay);
                }
                return;
            case 2:
                // connectState holds a string resource id for the current error. The branches
                // below match it against known messages, and an unmatched id only finishes.
                int state = paingActivity.connectViewModel.connectState;
                if (state == R.string.use_a_cable) {
                    paingActivity.pairingViewModel.notSignInTooltipEvents.setValue(Boolean.TRUE);
                } else if (state == R.string.connect_error_hotspot) {
                    MotoDesktopCoreManager.getInstance(paingActivity).stopHotspot();
                } else if (state == R.string.connect_error_location_disabled) {
                    // A feature flag chooses between enabling location through the core manager
                    // and sending the user to the system location settings screen.
                    if (FeatureFlags2.useCoreLocationSettings) {
                        MotoDesktopCoreManager.getInstance(paingActivity.getApplicationContext()).setLocationEnabled();
                    } else {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        // The intent is pinned to the settings package and given flag 32768 only
                        // when isQuestDevice() is true and that package is installed; otherwise
                        // any handler may resolve it.
                        if (CommonUtils.isQuestDevice() && CommonUtils.isAppInstalled(paingActivity, "com.android.settings")) {
                            intent.setPackage("com.android.settings");
                            intent.addFlags(32768);
                        }
                        // NEW_TASK is added in both cases, before startActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        paingActivity.startActivity(intent);
                    }
                } else if (state == R.string.connect_error_ble) {
                    // Same flag pattern as location: either the core manager turns BLE on, or the
                    // system request to enable Bluetooth is shown.
                    if (FeatureFlags2.useCoreBluetooth) {
                        MotoDesktopCoreManager.getInstance(paingActivity).enableBle();
                    } else {
                        paingActivity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                    }
                }
                // Reached for every connectState, including ids that no branch matches.
                paingActivity.finish();
                return;
            case 3:
                int stateCode = ParingActivity.DEFAULT_STATE;
                paingActivity.getClass();
                MotoDesktopLog.debug("ParingActivity", "cableOkTv");
                // Runnable 2 is posted before finish(), so it runs about 500 ms after the screen
                // starts closing.
                new Handler().postDelayed(new DelayedStartRunnable(paingActivity, 2), 500L);
                paingActivity.finish();
                return;
            default:
                String buttonText = paingActivity.binding.tryAgainTv.getText().toString();
                // Runnable 0 is posted only when the button currently reads the OK string and the
                // model is a started UsbConnectingModel; otherwise the click just finishes.
                if (paingActivity.getString(R.string.ok).equals(buttonText)) {
                    BaseConnectingViewModel baseConnectingViewModel = paingActivity.connectViewModel;
                    if (baseConnectingViewModel != null && (baseConnectingViewModel instanceof UsbConnectingModel) && ((UsbConnectingModel) baseConnectingViewModel).started) {
                        new Handler().postDelayed(new DelayedStartRunnable(paingActivity, 0), 500L);
                    }
                }
                paingActivity.finish();
                return;
        }
    }
}
