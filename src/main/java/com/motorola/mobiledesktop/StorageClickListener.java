/*
 * Handles clicks for two kinds of view, both acting on the navigation controller held by the
 * shared holder. Kind 0 navigates through the quick-settings navigator, but only when the holder
 * is locked, or when the current destination is missing or is the main destination. Any other kind
 * first checks all-files storage access. With access and an unlocked holder, it jumps to a
 * quick-setting item. Without access, it shows the dialog asking to allow access to all files.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import android.os.Environment;
import android.view.View;

import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

public final class StorageClickListener implements View.OnClickListener {
    public final int kind;
    public final AvatarHolder state;

    public StorageClickListener(AvatarHolder avatarHolder, int i) {
        this.kind = i;
        this.state = avatarHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AvatarHolder avatarHolder = this.state;
                // A locked holder skips the destination check and always navigates.
                if (!avatarHolder.locked) {
                    NavDestination navDestination = avatarHolder.controller.getCurrentDestination();
                    if (navDestination != null && navDestination.getId() != R.id.main) {
                        return;
                    }
                }
                QuickSettingsNavigator quickSettingsNavigator = QuickSettingsNavigator.getForceEduInstance();
                NavController navController = avatarHolder.controller;
                // getClass() is called only to throw on a null navigator; the navigation call
                // itself is static.
                quickSettingsNavigator.getClass();
                QuickSettingsNavigator.navigateFrom(navController);
                return;
            default:
                // Environment.isExternalStorageManager reports whether the app holds the Android
                // all-files access permission.
                if (Environment.isExternalStorageManager()) {
                    AvatarHolder avatarHolder2 = this.state;
                    if (!avatarHolder2.locked) {
                        QuickSettingsNavigator quickSettingsNavigator2 = QuickSettingsNavigator.getForceEduInstance();
                        DeviceCapability quickSettingItem = new QuickSettingModelBuilder(14).build();
                        NavController navController2 = avatarHolder2.controller;
                        quickSettingsNavigator2.getClass();
                        QuickSettingsNavigator.jumpFromList2(navController2, null, quickSettingItem, null);
                        return;
                    }
                    // With access granted but the holder locked, the click does nothing.
                    return;
                }
                ActionNoticeCommonDialogActivity.showAllowAccessToAllFilesDialog(false);
                return;
        }
    }
}
