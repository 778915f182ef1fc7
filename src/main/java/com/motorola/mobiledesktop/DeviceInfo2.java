package com.motorola.mobiledesktop;

import java.util.Locale;

public abstract class DeviceInfo2 {
    public static final String deviceName;
    public static final boolean isPrc;

    static {
        String constantName = DeviceConstants.deviceName;
        String isPrcProperty = getSystemProperty("ro.product.is_prc");
        String device = getSystemProperty("ro.product.device");
        Locale locale = Locale.US;
        // Locale.US keeps lowercasing independent of the device locale. Without it, Turkish rules
        // would turn "I" into a dotless i.
        String lowerCase = device.toLowerCase(locale);
        deviceName = lowerCase;
        String displayPortProperty = getSystemProperty("ro.vendor.hw.displayport");
        // Only the exact string "true" sets isPrc.
        isPrc = isPrcProperty.equals("true");
        kotlin.text.StringsKt.equals(getSystemProperty("ro.product.name"), "smith_retcn", false);
        displayPortProperty.equals("true");
    }

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            // SystemProperties is a hidden class reached by reflection. An empty string is
            // returned when the key is unset or the call fails.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            value = (String) getMethod.invoke(null, key, "");
        } catch (Exception e) {
            android.util.Log.e("DeviceInfo", "Exception while getting system property: " + e.getMessage());
        }
        return value;
    }
}
