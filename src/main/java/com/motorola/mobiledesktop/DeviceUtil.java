package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Resources;

/**
 * Device shape checks of the desktop screens. "Desktop mode" and "CLI mode" both mean the screen
 * is shown on the flip phone's cover display (the lid is closed on a device that has one): the
 * screens then switch to the compact CLI styles or show cli_no_support. A "large screen" device is
 * one with such a lid, i.e. one whose main screen can be folded away.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean isDesktopMode(Context context) {
        return CliManagerHelper.isShowOnCliScreen(context);
    }

    public static boolean isCliMode(Context context) {
        return CliManagerHelper.isShowOnCliScreen(context);
    }

    /**
     * A display added during an RDP mirror session is told on the cover display (cli_mirror_notify_toast),
     * so only devices with a lid have the notice.
     */
    public static boolean isMirrorNotifySupported(Context context) {
        return CliManagerHelper.isLidSupported();
    }

    /**
     * On a device with a lid, a desktop screen shown on the cover display may be stopped while
     * seen there, so its views are updated in the background too.
     */
    public static boolean shouldUpdateInBackground() {
        return CliManagerHelper.isLidSupported();
    }

    /**
     * The PC main screen is titled "PC or tablet" where the phone links with Lenovo tablets too,
     * i.e. where the tablets' privacy policy app is installed.
     */
    public static boolean isPcOrTabletTitleEnabled(Context context) {
        return DeviceFeatures.isTabletPrivacyPolicyExists(context);
    }

    public static boolean isLargeScreen() {
        return CliManagerHelper.isLidSupported();
    }

    /**
     * Reads the framework's config_showNavigationBar; false when it cannot be read.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return resId != 0 && resources.getBoolean(resId);
    }
}
