package com.motorola.mobiledesktop;

/**
 * Set by RFAllowList on each R4AudioWebRtcSession it makes: gives the session's listener the manager
 * (service) whose context reaches the AudioHelper that tears the session down.
 */
public final class R4AudioSessionHandler {
    public final RFAllowList service;

    public R4AudioSessionHandler(RFAllowList service) {
        this.service = service;
    }
}
