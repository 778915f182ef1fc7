package com.motorola.mobiledesktop;

/**
 * Marker type implemented by AbstractDelegate.
 */
public interface Delegate {
}
