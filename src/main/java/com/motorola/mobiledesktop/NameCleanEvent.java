package com.motorola.mobiledesktop;

/**
 * Bus event: the BLE side of the task clean is cleaned up (FileSendManager posts it when an
 * incoming mission is cancelled).
 */
public final class NameCleanEvent {
    public final String clean;

    public NameCleanEvent(String clean) {
        this.clean = clean;
    }
}
