package com.motorola.mobiledesktop;

/**
 * Marker interface.
 */
public interface ClickableMarker {
}
