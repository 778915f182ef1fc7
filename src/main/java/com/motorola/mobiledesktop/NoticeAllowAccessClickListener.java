package com.motorola.mobiledesktop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.motorola.readyfor.view.NoticeAllowAccessAllFilesView;

/**
 * Clicks of the "allow access to all files" notice card. Kind 0 is the close icon: like the
 * mount-fail notice's "maybe later" (ViewClickDispatcher kind 16), the target is dismissed in
 * memory and its time saved under "preference_key_show_file_permission_" + id, the key
 * Utils.shouldShowFilePermission reads (shown again after 7 days), and the card retargets. Kind 1
 * is the grant button: for the phone itself ("enable in settings") it opens this app's all-files
 * access settings page; for a paired device ("continue on device") the user grants it there, so
 * the click is only logged.
 */
public final class NoticeAllowAccessClickListener implements View.OnClickListener {
    public final NoticeAllowAccessAllFilesView view;
    public final int kind;

    public NoticeAllowAccessClickListener(NoticeAllowAccessAllFilesView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        NoticeAllowAccessAllFilesView view = this.view;
        switch (this.kind) {
            case 0: {
                view.dismissedPackages.add(view.targetPackage);
                SharedPreferences.Editor editor = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                editor.putLong("preference_key_show_file_permission_" + view.targetPackage, System.currentTimeMillis());
                editor.apply();
                view.updateTarget();
                return;
            }
            default: {
                if (Utils.getRealDeviceId(view.getContext()).equals(view.targetPackage)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + view.getContext().getPackageName()));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        MotoDesktopLog.warnWithThrowable("NoticeAllowAccessAllFilesView", "open all files access settings failed", e);
                    }
                } else {
                    MotoDesktopLog.debug("NoticeAllowAccessAllFilesView", "continue on device:" + view.targetPackage);
                }
                return;
            }
        }
    }
}
