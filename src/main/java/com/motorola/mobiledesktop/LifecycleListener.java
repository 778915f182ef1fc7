package com.motorola.mobiledesktop;

/**
 * Marker interface with no methods; implementing it adds no behaviour by itself.
 */
public interface LifecycleListener {
}
