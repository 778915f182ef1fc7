package com.lenovo.lps.reaper.sdk.logging;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lenovo.lps.reaper.sdk.config.AppConfig2;

/** Whether the device has a telephony radio (its IMSI/IMEI extras are read only then). */
public final class TelephonyUtils {
    public static boolean hasTelephony() {
        Context context = AppConfig2.getInstance().getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
