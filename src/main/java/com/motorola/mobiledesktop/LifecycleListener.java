package com.motorola.mobiledesktop;

/**
 * Both callbacks are no-ops by default, so implementers override only the ones they need.
 */
public interface LifecycleListener {
    default void onHide() {
    }

    default void onShow() {
    }
}
