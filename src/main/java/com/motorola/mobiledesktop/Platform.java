/*
 * Lists device platforms, each paired with a fixed display string that can differ from the
 * constant name. For example, IPHONE shows as iOS.
 */
package com.motorola.mobiledesktop;

public enum Platform {
    ANDROID_PHONE("AndroidPhone"),
    ANDROID_PAD("AndroidPad"),
    IPHONE("iOS"),
    IPAD("iPadOS"),
    MAC("macOS"),
    APPLETV("tvOS"),
    WINDOWS("Windows"),
    LINUX("Linux"),
    CHROME("Chrome");
    
    public final String displayName;

    Platform(String displayName) {
        this.displayName = displayName;
    }
}
