package com.motorola.mobiledesktop;

/**
 * Where the screen-share view is in recovering its picture after a surface was lost: nothing to
 * recover, a snapshot overlay is waiting to be shown, or the overlay is shown until a new frame
 * arrives (ScreenShareActivity.setRecoveryState).
 */
public enum RecoveryState {
    IDLE,
    PENDING_OVERLAY,
    SHOWING_OVERLAY
}
