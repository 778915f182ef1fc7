/*
 * Decides whether the running Android release is SDK 33 or later. It also accepts an SDK 32
 * preview build whose codename sorts at or after Tiramisu.
 */
package com.motorola.mobiledesktop;

import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReleaseVersionUtils {

    public static final int defaultLevel;

    static {
        defaultLevel = 0;
        // return values are not used. androidx BuildCompat's Extensions30Impl reads these extension
        // levels through SdkExtensions (SDK 30, the app's minSdk).
        SdkExtensions.getExtensionVersion(30);
        SdkExtensions.getExtensionVersion(31);
        SdkExtensions.getExtensionVersion(33);
        SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * str is the target codename and str2 the build codename passed in by isTiramisuOrLater. A
     * released build, marked "REL", returns false.
     */
    public static final boolean isCodenameAtLeast(String str, String str2) {
        if ("REL".equals(str2)) {
            return false;
        }
        Locale locale = Locale.ROOT;
        String upperCase = str2.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        String upperCase2 = str.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        // Both sides are uppercased in the root locale and then compared lexicographically.
        // "UpsideDownCake" against "Tiramisu" puts U after T, so true; "S" gives false.
        return upperCase.compareTo(upperCase2) >= 0;
    }

    public static final boolean isTiramisuOrLater() {
        int i = Build.VERSION.SDK_INT;
        // Below 32 the codename is never consulted.
        if (i < 33) {
            if (32 <= i) {
                String CODENAME = Build.VERSION.CODENAME;
                Intrinsics.checkNotNullExpressionValue(CODENAME, "CODENAME");
                if (isCodenameAtLeast("Tiramisu", CODENAME)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
