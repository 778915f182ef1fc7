package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

/**
 * Quick-connect button of PcFeatureActivity's webcam row: the last device found for the service is
 * invited to connect for service 3, as a tap on it in the service's device list does.
 */
public final class WebcamQuickConnectListener implements View.OnClickListener {
    public final PcFeatureActivity activity;
    public final DeviceBean device;
    public final WebcamServiceHelper helper;

    public WebcamQuickConnectListener(PcFeatureActivity activity, DeviceBean device, WebcamServiceHelper helper) {
        this.activity = activity;
        this.device = device;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        if (device == null) {
            return;
        }
        RemoteClient client = device.getRemoteClient();
        client.setServiceId(3);
        helper.inviteConnect2(client);
    }
}
