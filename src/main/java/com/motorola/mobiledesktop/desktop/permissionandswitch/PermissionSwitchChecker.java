package com.motorola.mobiledesktop.desktop.permissionandswitch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.ArrayList;

/**
 * Checks the runtime permissions and system switches a feature (mode) needs and reports them to
 * callback. SHARE_LINK_MODE is sharing a link to a nearby PC over Near Share, whose discovery
 * scans Bluetooth: fine location (and on Android 12 and later the Bluetooth scan and connect
 * permissions) with the location switch on. prepare picks the mode's lists; checkPermissions
 * reports the denied ones; checkSwitches reports each switch and then the overall result.
 */
public final class PermissionSwitchChecker {
    private static final String TAG = "PermissionSwitchChecker";
    public static final int SHARE_LINK_MODE = 1;

    public int mode;
    public Callback callback;
    public String[] permissions = new String[0];
    public String[] switches = new String[0];
    public boolean permissionsGranted;

    public interface Callback {
        void onCheckResult(boolean status);

        void onPermissionDenied(String[] deniedPermissions, boolean neverAskAgain);

        void onSwitchStatus(String type, boolean status);
    }

    public final void prepare() {
        if (this.mode == SHARE_LINK_MODE) {
            if (Build.VERSION.SDK_INT >= 31) {
                this.permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
            } else {
                this.permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            }
            this.switches = new String[]{"LOCATION"};
        }
        this.permissionsGranted = false;
    }

    public final void checkPermissions() {
        Context context = MobileDesktopApplication.instance;
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : this.permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        MotoDesktopLog.debug(TAG, "checkPermissions mode=" + this.mode + " denied=" + denied);
        this.permissionsGranted = denied.isEmpty();
        if (!denied.isEmpty() && this.callback != null) {
            // The checker holds no activity to ask for rationales, so it cannot tell a permission
            // denied for good; the caller decides (PermissionHelper.isPermanentlyDenied).
            this.callback.onPermissionDenied(denied.toArray(new String[0]), false);
        }
    }

    public final void checkSwitches() {
        boolean allOn = true;
        for (String type : this.switches) {
            boolean on = isSwitchOn(type);
            allOn &= on;
            if (this.callback != null) {
                this.callback.onSwitchStatus(type, on);
            }
        }
        if (this.callback != null) {
            this.callback.onCheckResult(this.permissionsGranted && allOn);
        }
    }

    private static boolean isSwitchOn(String type) {
        if ("LOCATION".equals(type)) {
            LocationManager locationManager = (LocationManager) MobileDesktopApplication.instance
                    .getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isLocationEnabled();
        }
        return true;
    }
}
