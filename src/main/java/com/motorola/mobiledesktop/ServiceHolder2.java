package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.R4InputServiceHelper;

/**
 * Keeps a reference to the input service helper it was built with. R4InputServiceHelper hands it
 * to ConnectSettingsProvider (touchListener), which reaches the service's clients through it.
 */
public final class ServiceHolder2 {
    public final R4InputServiceHelper service;

    public ServiceHolder2(R4InputServiceHelper helper) {
        this.service = helper;
    }
}
