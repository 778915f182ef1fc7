/*
 * Serves as the checked-change listener for several kinds of switch, with actionType deciding how
 * target is cast and handled. For preference targets, the preference's change listener decides
 * first: if it refuses, the button is flipped back; otherwise the new state is stored in the
 * preference. Type 1 drives the audio switch of the screen-share blur dialog. It ignores toggles
 * within two seconds of the last accepted one, and otherwise sends the new audio state to the
 * screen-share helper, saves it and records it on the connection.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.motorola.taskbar.settings.TimePreference;
import com.motorola.taskbar.settings.WrappedSwitchPreference;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Maps each value to a type of target: 0 CheckBoxPreference, 1 GaussianBlurDialog, 2
     * SwitchPreference, 3 SwitchPreferenceCompat, 4 TimePreference, and any other value
     * WrappedSwitchPreference. The target passed in must match, or the cast throws
     * ClassCastException.
     */
    public final int actionType;
    public final Object target;

    public CheckedChangeListener2(Object host, int type) {
        this.actionType = type;
        this.target =  host;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ScreenShareServiceHelper screenShareHelper;
        Object target = this.target;
        switch (this.actionType) {
            case 0:
                Boolean bool = z;
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) target;
                if (!checkBoxPreference.callChangeListener(bool)) {
                    // Flipping the button back keeps the widget showing the same state as the
                    // preference after a refused change.
                    compoundButton.setChecked(!z);
                } else {
                    checkBoxPreference.setChecked(z);
                }
                return;
            case 1:
                GaussianBlurDialog gaussianBlurDialog = (GaussianBlurDialog) target;
                // The new state is read from the dialog's own switch rather than from z.
                boolean checked = gaussianBlurDialog.mAudioSwitch.isChecked();
                // A toggle less than 2000 ms after the last accepted one is undone. Example:
                // accepted at t=10000, then clicked at 11500, gives a difference of 1500, so the
                // click is reverted; a click at 12000 is accepted. Math.abs also rejects clicks
                // when the clock has moved back by less than 2 s.
                if (Math.abs(System.currentTimeMillis() - gaussianBlurDialog.mTimeStamp) < 2000) {
                    gaussianBlurDialog.mAudioSwitch.setChecked(!checked);
                    Log.d("R4SS GassianBlurDialog", "Not respond the clicking event and recover state");
                } else {
                    // The timestamp moves only on accepted toggles, so rejected clicks do not
                    // extend the two-second window.
                    gaussianBlurDialog.mTimeStamp = System.currentTimeMillis();
                    ScreenShareViewModel screenShareViewModel = gaussianBlurDialog.mScreenShareActivity.screenShareViewModel;
                    if (screenShareViewModel == null) {
                        // Kotlin lateinit check: a view model that was never set throws here.
                        Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                        throw null;
                    }
                    ScreenShareConnection2 screenShareService = screenShareViewModel.connection;
                    if (screenShareService != null && (screenShareHelper = screenShareService.getScreenShareHelper()) != null) {
                        try {
                            // Builds the message body as {"shareType": ..., "setAudio": checked},
                            // which is sent as message 54.
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("shareType", screenShareHelper.shareType);
                            jSONObject.put("setAudio", checked);
                            String string = jSONObject.toString();
                            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                            screenShareHelper.sendMessage(54, string);
                            screenShareHelper.notifyAudioOutputState(checked);
                            screenShareHelper.notifyAudioState(checked);
                            SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "setAudio", checked);
                        } catch (JSONException e) {
                            LogHelper.error("R4SS ServiceHelper", "jsonException:" + e);
                        }
                    }
                    // The connection's audio flag is updated even when there is no helper to send
                    // the message through.
                    if (screenShareService != null) {
                        screenShareService.audioEnabled = checked;
                    }
                }
                return;
            case 2:
                Boolean bool2 = z;
                SwitchPreference switchPreference = (SwitchPreference) target;
                if (!switchPreference.callChangeListener(bool2)) {
                    compoundButton.setChecked(!z);
                } else {
                    switchPreference.setChecked(z);
                }
                return;
            case 3:
                Boolean bool3 = z;
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) target;
                if (!switchPreferenceCompat.callChangeListener(bool3)) {
                    compoundButton.setChecked(!z);
                } else {
                    switchPreferenceCompat.setChecked(z);
                }
                return;
            case 4:
                Boolean bool4 = z;
                TimePreference timePreference = (TimePreference) target;
                if (timePreference.callChangeListener(bool4)) {
                    // For TimePreference, the accepted state is stored later through a Runnable
                    // posted to the calling thread's looper, not inside this callback.
                    new Handler().post(new DeferredAction(3, z, this));
                } else {
                    compoundButton.setChecked(!z);
                }
                return;
            default:
                Boolean bool5 = z;
                WrappedSwitchPreference wrappedSwitchPreference = (WrappedSwitchPreference) target;
                if (!wrappedSwitchPreference.callChangeListener(bool5)) {
                    compoundButton.setChecked(!z);
                } else {
                    wrappedSwitchPreference.setChecked(z);
                }
                return;
        }
    }
}
