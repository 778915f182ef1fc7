package com.motorola.bleservice.device.advertise;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.motorola.mobiledesktop.DebugLog;

/**
 * Reads the capability bitmask an app declares in its manifest meta-data
 * "com.motorola.bleservice.SUPPORT_CAPABILITY" (ReadyForAdvertiseHelper's capabilityFromXml).
 */
public final class CapabilityUtils {
    public static final String META_SUPPORT_CAPABILITY = "com.motorola.bleservice.SUPPORT_CAPABILITY";

    private CapabilityUtils() {
    }

    /** True when the installed package declares the capability meta-data. */
    public static boolean isCapabilityPackage(PackageManager packageManager, String packageName) {
        try {
            Bundle metaData = packageManager.getApplicationInfo(packageName, 128).metaData;
            return metaData != null && metaData.containsKey(META_SUPPORT_CAPABILITY);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.info("ReadyForCapabilityUtils", "isCapabilityPackage not found:" + packageName);
            return false;
        }
    }

    /** The declared bitmask, 0 when the package declares none. */
    public static int queryCapabilities(PackageManager packageManager, ApplicationInfo info) {
        Bundle metaData = info.metaData;
        if (metaData == null) {
            return 0;
        }
        return metaData.getInt(META_SUPPORT_CAPABILITY, 0);
    }
}
