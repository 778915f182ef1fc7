package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Runtime permission helpers (static part): checks, requests, the rationale question and the app's settings
 * page.
 */
public final class PermissionHelper {

    /**
     * Instance part: one permission request of a screen (SyncWallPaperConditionActivity builds kind
     * 2, the storage read permission wallpaper sync needs: READ_MEDIA_IMAGES from API 33, before it
     * READ_EXTERNAL_STORAGE). attach asks for it when it is missing; the screen hands its
     * onRequestPermissionsResult to handleResult. A permanent denial sends the user to the app's
     * settings page and tells callback (onConfirmed), so the screen checks again on its return.
     */
    public final int kind;
    public ConfirmCallback callback;

    public PermissionHelper(int kind) {
        this.kind = kind;
    }

    public static final int REQUEST_CODE = 1002;
    public Activity activity;

    public final String[] getPermissions() {
        return android.os.Build.VERSION.SDK_INT >= 33
                ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    public final void attach(Activity activity) {
        this.activity = activity;
        if (!isGranted()) {
            ActivityCompatHelper.requestPermissions(activity, getPermissions(), REQUEST_CODE);
        }
    }

    public final boolean isGranted() {
        return this.activity != null && hasPermissions(this.activity, getPermissions());
    }

    /**
     * True once the runtime permission no longer has to be asked for (it is held), so only what the
     * screen itself checks (all-files access) can still be missing.
     */
    public final boolean isRequired() {
        return isGranted();
    }

    /**
     * False for a result of another request. After a denial that may not be asked again (no
     * rationale for any of the permissions) the app's settings page is opened.
     */
    public final boolean handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (isGranted()) {
            return true;
        }
        for (String permission : permissions) {
            if (shouldShowRationale(activity, permission)) {
                return true;
            }
        }
        openPermissionSettings(activity);
        ConfirmCallback confirmCallback = this.callback;
        if (confirmCallback != null) {
            confirmCallback.onConfirmed();
        }
        return true;
    }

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

    /**
     * True when the permission was asked for before, is still denied and the system no longer
     * shows a rationale for it (the user chose not to be asked again). The first call for a
     * permission records it as asked and returns false, as its caller then requests it.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        SharedPreferences asked = activity.getSharedPreferences("permission_requests", Context.MODE_PRIVATE);
        if (!asked.getBoolean(permission, false)) {
            asked.edit().putBoolean(permission, true).apply();
            return false;
        }
        return activity.checkSelfPermission(permission) != 0 && !shouldShowRationale(activity, permission);
    }

    // Opens this app's details page in Settings, where the user can grant what was denied.
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
