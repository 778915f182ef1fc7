/*
 * Holds the default channel buffer size, read once at class load from the
 * kotlinx.coroutines.channels.defaultBuffer system property, defaulting to 64 and limited to the
 * range 1 through 2147483646.
 */
package com.motorola.mobiledesktop;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();
    public static final int DEFAULT_BUFFER;

    static {
        int recommendedDefaultValue;
        recommendedDefaultValue = 64;
        DEFAULT_BUFFER = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", recommendedDefaultValue, 1, 2147483646);
    }
}
