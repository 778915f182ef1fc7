package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

/**
 * The BLE service switch of KeepPairingActivity. The two start-policy options can only be picked
 * while the switch is on. A change the user makes is stored and restarts the screen's timeout;
 * turning it on starts advertising with the start policy read when the screen opened.
 */
public final class BleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final KeepPairingActivity activity;
    public final int startPolicy;
    public final MotoDiscoveryManager prefsHolder;

    public BleSwitchListener(KeepPairingActivity keepPairingActivity, int startPolicy, MotoDiscoveryManager blePrefsHolder) {
        this.activity = keepPairingActivity;
        this.startPolicy = startPolicy;
        this.prefsHolder = blePrefsHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeepPairingActivity keepPairingActivity = this.activity;
        MotoDesktopLog.debug("KeepPairingActivity", "bleServiceSwitch onCheckedChanged isChecked:" + isChecked);
        keepPairingActivity.binding.secondPolicyOption.setEnabled(isChecked);
        keepPairingActivity.binding.firstPolicyOption.setEnabled(isChecked);
        // Changes made in code (setChecked in onCreate) only update the options.
        if (!compoundButton.isPressed()) {
            return;
        }
        this.prefsHolder.setBleServiceSwitch(isChecked);
        if (isChecked) {
            DeviceFeatures.startAdvertiseWithDefaults(this.startPolicy, keepPairingActivity.getApplicationContext());
        }
        MotoDesktopLog.debug("KeepPairingActivity", "restart timeout");
        // Resetting startTime to now makes the timeout count from this change.
        keepPairingActivity.timeoutTimer.startTime = System.currentTimeMillis();
    }
}
