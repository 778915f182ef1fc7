package com.motorola.mobiledesktop.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.motorola.mobiledesktop.MobileDesktopApplication;

/**
 * Feature switches of the desktop settings screen: whether a peer's connection is confirmed on
 * the phone first (stored in the "mobile_desktop" preferences, on unless turned off), and whether
 * union file transfer (the share-union path, which advertises and is found over Bluetooth LE) is
 * supported on this phone.
 */
public final class FeatureUtils {
    private static final String KEY_CONNECTION_CONFIRM = "connection_confirm_switch";

    public static boolean isConnectionConfirmEnabled(Context context) {
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean(KEY_CONNECTION_CONFIRM, true);
    }

    public static void setConnectionConfirmEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean(KEY_CONNECTION_CONFIRM, enabled).apply();
    }

    public static boolean isUnionTransferSupported() {
        return MobileDesktopApplication.instance.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
