/*
 * Marker interface that extends BaseCallback and declares no members of its own.
 */
package com.motorola.mobiledesktop;

public interface CallbackMarker extends BaseCallback {
}
