package com.motorola.mobiledesktop;

/**
 * Bus event: the receive-confirm screen is about to open for a new incoming mission.
 */
public final class ReceiveConfirmEvent {
}
