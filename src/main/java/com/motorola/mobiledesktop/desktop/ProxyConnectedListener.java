package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

/**
 * Disconnect button of PcFeatureActivity's mobile data row while connected (kind 0): mobile data
 * sharing stops for the connected device (the hotspot service stops by device id).
 */
public final class ProxyConnectedListener implements View.OnClickListener {
    public final HotspotServiceHelper helper;
    public final RemoteClient client;
    public final int kind;

    public ProxyConnectedListener(HotspotServiceHelper helper, RemoteClient client, int kind) {
        this.helper = helper;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                helper.onSessionStart(client.getDeviceId());
                return;
            default:
        }
    }
}
