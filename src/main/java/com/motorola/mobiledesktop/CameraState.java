/*
 * The states a camera can be in, from opening through to error.
 */
package com.motorola.mobiledesktop;

public enum CameraState {
    Opening,
    Opened,
    Closing,
    Closed,
    Capturing,
    Disconnected,
    Error
}
