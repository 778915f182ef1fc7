/*
 * Handles a radio-group selection on the pairing screen: it saves a BLE service start policy,
 * restarts advertising with that policy and resets the activity's timeout timer. visibleAlwaysRb
 * maps to policy 2 and unlocked_rb maps to policy 3, while any other id changes nothing. In both
 * branches the preference is written before advertising starts, and the timer reset comes last.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

public final class BleStartPolicyListener implements RadioGroup.OnCheckedChangeListener {
    public final KeepPairingActivity activity;
    public final MotoDiscoveryManager prefsHolder;

    public BleStartPolicyListener(KeepPairingActivity keepPairingActivity,
            MotoDiscoveryManager blePrefsHolder) {
        this.activity = keepPairingActivity;
        this.prefsHolder = blePrefsHolder;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        KeepPairingActivity keepPairingActivity = this.activity;
        // getClass() throws NullPointerException here if the activity is null, before any
        // preference changes.
        keepPairingActivity.getClass();
        int i2 = R.id.visibleAlwaysRb;
        MotoDiscoveryManager prefsHolder = this.prefsHolder;
        if (i == i2) {
            MotoDesktopLog.debug("KeepPairingActivity", "bleServiceStartPolicyRg onCheckedChanged readyfor_on_rb");
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the new policy can be read immediately.
            SharedPreferences.Editor edit = prefsHolder.prefsStore.prefs.edit();
            edit.putInt("ble_service_start_policy", 2);
            edit.apply();
            DeviceFeatures.startAdvertiseWithDefaults(2, keepPairingActivity.getApplicationContext());
            MotoDesktopLog.debug("KeepPairingActivity", "restart timeout");
            CountdownTimer countdownTimer = keepPairingActivity.timeoutTimer;
            countdownTimer.getClass();
            // Moves the timer's start to now, which the log reports as restarting the timeout.
            countdownTimer.startTime = System.currentTimeMillis();
        } else if (i == R.id.unlocked_rb) {
            MotoDesktopLog.debug("KeepPairingActivity", "bleServiceStartPolicyRg onCheckedChanged unlocked_rb");
            SharedPreferences.Editor edit2 = prefsHolder.prefsStore.prefs.edit();
            edit2.putInt("ble_service_start_policy", 3);
            edit2.apply();
            DeviceFeatures.startAdvertiseWithDefaults(3, keepPairingActivity.getApplicationContext());
            MotoDesktopLog.debug("KeepPairingActivity", "restart timeout");
            CountdownTimer countdownTimer2 = keepPairingActivity.timeoutTimer;
            countdownTimer2.getClass();
            countdownTimer2.startTime = System.currentTimeMillis();
        }
    }
}
