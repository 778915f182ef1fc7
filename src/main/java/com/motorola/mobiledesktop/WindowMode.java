package com.motorola.mobiledesktop;

/**
 * Whether the screen-share window is shown full size or minimized.
 */
public enum WindowMode {
    MAXIMIZED,
    MINIMIZED
}
