/*
 * Reads the platform SDK level by reflection once, at class load. SDK_INT is left null when the
 * Build class is absent, the lookup throws, the field is not an Integer, or the value is not
 * positive.
 */
package com.motorola.mobiledesktop;

public abstract class AndroidVersion 
{
    public static final Integer SDK_INT;

    static
    {
        Integer sdkInt;
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object)null);
            if (value instanceof Integer) {
                sdkInt = (Integer)value;
            } else {
                sdkInt = null;
            }
        } catch (Throwable e) {
            sdkInt = null;
        }

        if (sdkInt != null) {
            int n = sdkInt.intValue();
            if (n <= 0) {
                sdkInt = null;
            }
        }

        SDK_INT = sdkInt;
    }
}
