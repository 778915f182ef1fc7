package com.motorola.mobiledesktop;

import android.graphics.Color;

/**
 * Scrim colors drawn behind a three-button navigation bar when the app draws edge to edge: LIGHT
 * in day mode, DARK in night mode (the same values androidx's EdgeToEdge uses by default).
 */
public final class ScrimColors {
    public static final int LIGHT = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
    public static final int DARK = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private ScrimColors() {
    }
}
