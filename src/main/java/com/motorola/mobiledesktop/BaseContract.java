package com.motorola.mobiledesktop;

/**
 * Marker base of ExtendedContract.
 */
public interface BaseContract {
}
