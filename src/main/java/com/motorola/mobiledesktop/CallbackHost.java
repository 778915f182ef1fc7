package com.motorola.mobiledesktop;

/**
 * Marker type that CombinedCallback and CompositeListener join with a function type.
 */
public interface CallbackHost {
}
