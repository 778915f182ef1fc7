/*
 * Computes build-wide debug flags once from system properties when the class loads, and reads and
 * writes debug switches in the private smart_connect_dbg preferences file.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemProperties;

public abstract class SmartConnectDebug {
    public static final boolean debugEnabled;
    public static final boolean isUserRelease;
    public static boolean forceDebug = false;

    static {
        final boolean b = SystemProperties.getInt("ro.debuggable", 0) == 1;
        final boolean boolean1 = SystemProperties.getBoolean("ro.product.is_production", true);
        final boolean boolean2 = SystemProperties.getBoolean("ro.product.is_non_production", false);
        final boolean b2 = !boolean1 || boolean2;
        final boolean b3 = "user".equals(SystemProperties.get("ro.build.type", "")) && SystemProperties.get("ro.build.tags", "") != null && SystemProperties.get("ro.build.tags", "").contains("release-keys");
        isUserRelease = b3;
        // A user build signed with release keys, with ro.debuggable 0, is_production true and
        // is_non_production false, yields false. Flipping any one of those conditions yields true.
        debugEnabled = (b2 || (b || !b3));
    }
    public static boolean isVirtualTabletEnabled(Context context) {
        return context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("virtual_tablet", false);
    }

    /**
     * Synchronized on the class so concurrent writers are serialized. It writes the key
     * virtual_display_disable_vdm, which differs from the virtual_tablet key read above.
     */
    public static synchronized void setVirtualDisplayDisabled(Context context, boolean z) {
        SharedPreferences.Editor edit =
                context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit();
        edit.putBoolean("virtual_display_disable_vdm", z);
        edit.apply();
        edit.commit();
    }
}
