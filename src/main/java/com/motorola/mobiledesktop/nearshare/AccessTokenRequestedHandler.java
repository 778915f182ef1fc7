package com.motorola.mobiledesktop.nearshare;

import com.microsoft.connecteddevices.ConnectedDevicesAccountManager;
import com.microsoft.connecteddevices.EventListener;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * The platform asks for an access token. NearShareManager only adds the anonymous account, which
 * needs none, so the request is only logged.
 */
public final class AccessTokenRequestedHandler implements EventListener<ConnectedDevicesAccountManager, Object> {
    public final NearShareManager manager;

    public AccessTokenRequestedHandler(NearShareManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(ConnectedDevicesAccountManager sender, Object args) {
        MotoDesktopLog.info("NearShareManager", "accessTokenRequested: " + args);
    }
}
