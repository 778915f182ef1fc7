package com.motorola.mobiledesktop.nearshare;

import com.microsoft.connecteddevices.ConnectedDevicesAccountManager;
import com.microsoft.connecteddevices.EventListener;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * The platform reports a token as no longer valid. The anonymous account holds no token, so this
 * is only logged.
 */
public final class AccessTokenInvalidatedHandler implements EventListener<ConnectedDevicesAccountManager, Object> {
    public final NearShareManager manager;

    public AccessTokenInvalidatedHandler(NearShareManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(ConnectedDevicesAccountManager sender, Object args) {
        MotoDesktopLog.info("NearShareManager", "accessTokenInvalidated: " + args);
    }
}
