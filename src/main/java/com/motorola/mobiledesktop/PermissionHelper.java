package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Runtime permission helpers (static part): checks, requests, the rationale question and the app's settings
 * page.
 */
public final class PermissionHelper {

    // 0 is PERMISSION_GRANTED.
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == 0;
    }

    // True only when every permission is granted.
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasBlePermission(Context context) {
        return BleUtils.hasBluetoothPermissions(context);
    }

    /**
     * Asks only for the permissions not yet granted; nothing is asked when all are. The request
     * code is the array's hash (kept in 16 bits), as the activities here key results by it.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != 0) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        ActivityCompatHelper.requestPermissions(activity, missing.toArray(new String[0]), permissions.hashCode() & 0xffff);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompatHelper.shouldShowRequestPermissionRationale(activity, permission);
    }

    // Opens this app's details page in Settings, where the user can grant what was denied.
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
