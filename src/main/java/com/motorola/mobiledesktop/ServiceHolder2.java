package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.R4InputServiceHelper;

/**
 * Keeps a reference to the input service helper it was built with.
 */
public final class ServiceHolder2 implements ServiceCallback {
    public final R4InputServiceHelper service;

    public ServiceHolder2(R4InputServiceHelper helper) {
        this.service = helper;
    }
}
