package com.lenovo.hec.vault.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.service.quicksettings.TileService;

/**
 * Permission prompts shown from a quick settings tile.
 */
public final class PermissionsHelper {

    private PermissionsHelper() {
    }

    /**
     * The tile's permission dialog: the positive button opens this app's details screen in
     * Settings, where the permission is granted; every button closes the dialog.
     */
    public static void onPermissionDialogClick(TileService tileService, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + tileService.getPackageName()));
            // Started from a service, so the activity needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tileService.startActivity(intent);
        }
        dialog.dismiss();
    }

    /**
     * The same permission dialog shown from an activity: the positive button opens this app's
     * details screen in Settings for a result under requestCode; every button closes the dialog.
     */
    public static void onDialogClick(Activity activity, int requestCode, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
        dialog.dismiss();
    }
}
