/*
 * Handles activity results for GlobalSettingsActivity, with caseId choosing the flow. Case 0 turns
 * on wallpaper sync when the result code is 1000. Every other case handles a device-name result
 * with code 10: the name is stored on the activity, saved to the "readyfor_app" preferences,
 * broadcast as a device-name change and shown in the phoneName view. Results with any other code
 * are ignored.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.settings.GlobalSettingsActivity;

public final class GlobalSettingsResultHandler implements ResultCallback3 {
    public final int caseId;
    public final GlobalSettingsActivity activity;

    public GlobalSettingsResultHandler(GlobalSettingsActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override // com.motorola.mobiledesktop.ResultCallback3
    public final void accept2(Object obj) {
        GlobalSettingsActivity globalSettingsActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        // Any caseId other than 0 takes the device-name branch.
        switch (this.caseId) {
            case 0:
                int i = GlobalSettingsActivity.DEFAULT_MODE;
                // getClass() here only forces a NullPointerException if the activity is null.
                globalSettingsActivity.getClass();
                // Only result code 1000 changes anything; with any other code, the service setting
                // and the switch are left as they were.
                if (1000 == activityResult.getResultCode()) {
                    DeviceStatusServiceHelper.getInstance(globalSettingsActivity).setSyncWallpaperEnabled(true);
                    globalSettingsActivity.binding.syncDeviceWallpaperSwitch.setChecked(true);
                    return;
                }
                return;
            default:
                int i2 = GlobalSettingsActivity.DEFAULT_MODE;
                globalSettingsActivity.getClass();
                if (10 == activityResult.getResultCode()) {
                    // getData() is dereferenced directly, so code 10 needs an intent in the
                    // result. A missing extra gives null, and that null then goes into the
                    // preferences, the broadcast path and the label.
                    String stringExtra = activityResult.getData().getStringExtra("result_device_name");
                    globalSettingsActivity.deviceModel = stringExtra;
                    MiscUtils.logDebug("setSettingsGlobalDeviceName: ", stringExtra, "GlobalSettingsActivity");
                    SharedPreferences.Editor edit = globalSettingsActivity.getSharedPreferences(
                                    "readyfor_app", Context.MODE_PRIVATE)
                            .edit();
                    edit.putString("device_name", stringExtra);
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    edit.apply();
                    Intent intent = new Intent("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE");
                    EcosystemDeviceHelper.getInstance(globalSettingsActivity)
                            .sendBroadcast(intent);
                    globalSettingsActivity.deviceModel = stringExtra;
                    globalSettingsActivity.binding.phoneName.setText(stringExtra);
                    return;
                }
                return;
        }
    }
}
