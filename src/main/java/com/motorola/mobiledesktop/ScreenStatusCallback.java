package com.motorola.mobiledesktop;

/** Told by ScreenStatusChangeReceiver when the screen or display status changes. */
public interface ScreenStatusCallback {
    void onScreenStatusChanged(int status);
}
