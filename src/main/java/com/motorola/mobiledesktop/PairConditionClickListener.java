/*
 * Handles clicks on PairConditionActivity views, with kind choosing the action: open location
 * settings, turn on Bluetooth and Wi-Fi, go back, run the permission flow, or finish with a
 * result. Each instance is bound to one activity and one kind.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;

public final class PairConditionClickListener implements View.OnClickListener {
    public final PairConditionActivity activity;
    public final int kind;

    public PairConditionClickListener(PairConditionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PairConditionActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.getClass();
                Utils.openLocationSettings(activity);
                return;
            // Requests both radios, marks permissionSent, and saves the checkbox as auto_turn_on
            // unless FeatureFlags.prefsDisabled is set.
            case 1:
                activity.enableBluetooth();
                activity.enableWifi();
                activity.permissionSent = true;
                Boolean bIsChecked = activity.switchCheckBox.isChecked();
                if (!FeatureFlags.prefsDisabled) {
                    SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "auto_turn_on", bIsChecked);
                    return;
                }
                return;
            // Kinds 2 and 3 both send a back press through the activity's dispatcher.
            case 2:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 3:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 4:
                LogHelper.appendBooleanAndLog(new StringBuilder("mAllowTv onClick : isFirstEnter : "), "PairConditionActivity", activity.isFirstTimeEnter);
                // On a first entry only pairState is checked, and missing permissions go to
                // settingsLauncher as one batch; later entries also need every switch on before
                // advancing, otherwise missing permissions are requested through
                // permissionChecker. In both cases isFlowStarted is then set.
                if (!activity.isFirstTimeEnter) {
                    if (activity.permissionChecker.hasAllPermissions() && activity.permissionChecker.hasAllSwitchesOn()) {
                        activity.checkNextPermissionStep();
                    } else {
                        activity.permissionChecker.requestMissingPermissions(activity);
                    }
                } else {
                    if (!activity.pairState.isAllPermissionGranted()) {
                        MotoDesktopLog.debug("PairConditionActivity", "allPermissionAndSwitch required permission result false. ");
                        activity.settingsLauncher.launch(activity.pairState.allPermissions);
                    } else {
                        activity.checkNextPermissionStep();
                    }
                }
                activity.isFlowStarted = true;
                return;
            // Any kind outside 0 to 4 finishes the activity with a result.
            default:
                activity.finishWithResult();
                return;
        }
    }
}
