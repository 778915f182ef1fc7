/*
 * Reacts to checked changes on two controls of `KeepPairingActivity`, chosen by `type`: 0 for the
 * ask-every-time switch and any other value for the keep-pairing checkbox. Both ignore changes
 * that don't come with a pressed state. For a pressed change, they reset the activity's timeout
 * timer to start now. Type 0 also saves the new state to shared preferences first.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;

public final class KeepPairingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final KeepPairingActivity activity;

    public KeepPairingCheckedListener(KeepPairingActivity keepPairingActivity, int i) {
        this.type = i;
        this.activity = keepPairingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                KeepPairingActivity keepPairingActivity = this.activity;
                MotoDesktopLog.debug("KeepPairingActivity", "connectionConfirmSwitch onCheckedChanged isChecked:" + z);
                // `setChecked` calls from code fire this callback too. `isPressed` filters those
                // out, so only a touch saves the value and resets the timer.
                if (!compoundButton.isPressed()) {
                    MotoDesktopLog.debug("KeepPairingActivity", "connectionConfirmSwitch onCheckedChanged return");
                    return;
                }
                String str = Utils.TAG;
                LogHelper.logValue("changeAskEveryTime askEveryTime:", "Utils", z);
                SharedPreferences.Editor edit = keepPairingActivity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                // Saved under `is_ask_every_every` in the private `mobile_desktop` preferences, so
                // readers must use exactly these names. `apply` writes in the background.
                edit.putBoolean("is_ask_every_every", z);
                edit.apply();
                MotoDesktopLog.debug("KeepPairingActivity", "restart timeout");
                CountdownTimer countdownTimer = keepPairingActivity.timeoutTimer;
                countdownTimer.getClass();
                // Moving the start time to the current moment makes the timer count again from
                // this interaction.
                countdownTimer.startTime = System.currentTimeMillis();
                return;
            default:
                KeepPairingActivity keepPairingActivity2 = this.activity;
                boolean isPressed = compoundButton.isPressed();
                MotoDesktopLog.debug("KeepPairingActivity", "keepPairingCb onCheckedChanged checked:" + z + ", isPressed:" + isPressed);
                // An unpressed change is only logged.
                if (isPressed) {
                    MotoDesktopLog.debug("KeepPairingActivity", "keepPairingCb onCheckedChanged - restart timeout");
                    CountdownTimer countdownTimer2 = keepPairingActivity2.timeoutTimer;
                    countdownTimer2.getClass();
                    countdownTimer2.startTime = System.currentTimeMillis();
                    return;
                }
                return;
        }
    }
}
