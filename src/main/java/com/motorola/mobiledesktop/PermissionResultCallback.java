package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.motorola.message.MessagePermissionActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The two result callbacks of MessagePermissionActivity. Kind 0 receives the runtime permission
 * request's result; kind 1 the return from the app's settings page. Once the SMS permissions are
 * held the message service is started; otherwise kind 0 offers the settings page and kind 1 gives
 * up. Every path except the settings offer finishes the activity.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final MessagePermissionActivity activity;
    public final int kind;

    public PermissionResultCallback(MessagePermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        MessagePermissionActivity activity = this.activity;
        MotoDesktopLog.debug("MessagePermissionActivity", "onActivityResult kind:" + this.kind + ", result:" + result);
        if (DataSourceFactory.hasSmsPermissions(activity)) {
            EventBus.getDefault().post(new SerialMarker());
            DataSourceFactory.startMessageService(activity);
            activity.finish();
            return;
        }
        if (this.kind != 0) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sms_deny_to_setting_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_go_to_settings, (dialog, which) -> {
                    MotoDesktopLog.debug("MessagePermissionActivity", "onPositiveClick");
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.settingsLauncher.launch(intent);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    MotoDesktopLog.debug("MessagePermissionActivity", "onNegative");
                    activity.finish();
                })
                .show();
    }
}
