/*
 * Static native getters and setter for settings addressed by numeric id.
 */
package com.motorola.mobiledesktop;

public class RdpSettingsUtils {
    public static native boolean nativeGetBoolean(int id);
    public static native int nativeGetInt(int id);
    public static native boolean nativeSetInt(int id, int value);
}
