package com.motorola.mobiledesktop;

/**
 * Marker interface of the sized sets (AbstractSizedSet).
 */
public interface SetMarker {
}
