/*
 * Holds global build flags read once at class load: whether the build is debuggable, the
 * production system property (true when unset), and a mutable debug level starting at 3.
 */
package com.motorola.mobiledesktop;

import android.os.Build;
import android.os.SystemProperties;

public abstract class BuildFlags2 {

    public static final boolean isDebuggable = Build.IS_DEBUGGABLE;

    public static final boolean isProduction = SystemProperties.getBoolean("ro.product.is_production", true);

    public static int debugLevel = 3;
}
