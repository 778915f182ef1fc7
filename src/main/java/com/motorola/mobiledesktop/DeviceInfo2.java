package com.motorola.mobiledesktop;

import java.util.Locale;

public abstract class DeviceInfo2 {
    public static final String deviceName;
    public static final boolean isPrc;

    static {
        String constantName = DeviceConstants.deviceName;
        String isPrcProperty = DataSourceFactory.getSystemProperty("ro.product.is_prc");
        String device = DataSourceFactory.getSystemProperty("ro.product.device");
        Locale locale = Locale.US;
        // Locale.US keeps lowercasing independent of the device locale. Without it, Turkish rules
        // would turn "I" into a dotless i.
        String lowerCase = device.toLowerCase(locale);
        deviceName = lowerCase;
        String displayPortProperty = DataSourceFactory.getSystemProperty("ro.vendor.hw.displayport");
        // Only the exact string "true" sets isPrc.
        isPrc = isPrcProperty.equals("true");
        kotlin.text.StringsKt.equals(DataSourceFactory.getSystemProperty("ro.product.name"), "smith_retcn", false);
        displayPortProperty.equals("true");
    }
}
