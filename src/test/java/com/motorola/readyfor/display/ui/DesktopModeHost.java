package com.motorola.readyfor.display.ui;

import android.view.Display;

import motorola.core_services.misc.MotoDesktopManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for a phone with Motorola's desktop (a host class, in the tests, for DisplaySettingsTest): its
 * framework runs the desktop on an external display, cable or Wi-Fi, as with the display mode setting
 * (extra_display_mode) at its default, desktop. The plain stand-in answers as a phone without it (no mode).
 */
@Implements(MotoDesktopManager.class)
public class DesktopModeHost {
    @Implementation
    protected static boolean isDesktopMode(Display display) {
        return display.getType() == Display.TYPE_EXTERNAL || display.getType() == Display.TYPE_WIFI;
    }
}
