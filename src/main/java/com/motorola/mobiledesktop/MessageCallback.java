/*
 * Callback with a required onResult and an optional onMessage that does nothing by default.
 */
package com.motorola.mobiledesktop;

public interface MessageCallback {

    default void onMessage(String message) {
    }

    void onResult(String diagnostics);
}
