package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * An RdpServiceHelper's entry in VirtualPhoneManager's listener set (its extra): added while the
 * helper starts a virtual phone session, removed on reset. VirtualPhoneStateHandler walks the set
 * when the session starts or stops and updates each entry's service.
 */
public final class RdpSessionListener {
    public final RdpServiceHelper service;

    public RdpSessionListener(RdpServiceHelper service) {
        this.service = service;
    }
}
