package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

/**
 * Disconnect button of PcFeatureActivity's webcam row while connected: the webcam session of the
 * connected PC stops.
 */
public final class WebcamConnectedListener implements View.OnClickListener {
    public final WebcamServiceHelper helper;
    public final RemoteClient client;

    public WebcamConnectedListener(WebcamServiceHelper helper, RemoteClient client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void onClick(View view) {
        helper.onSessionStart(client.getDeviceId());
    }
}
