package com.motorola.mobiledesktop;

import android.os.Build;

import kotlin.text.StringsKt;

/**
 * Holds flags computed once from build properties at class load.
 */
public abstract class DebugFlags {
    // True unless this is a "user" build whose tags lack "intcfg".
    public static final boolean debuggable = !("user".equals(Build.TYPE) && (!StringsKt.contains(Build.TAGS, "intcfg", false)));
}
