package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * Quick-connect button of PcFeatureActivity's desktop (RDP) row: the last device found for the service is
 * invited to connect for service 1, as a tap on it in the service's device list does.
 */
public final class RdpQuickConnectListener implements View.OnClickListener {
    public final PcFeatureActivity activity;
    public final DeviceBean device;

    public RdpQuickConnectListener(PcFeatureActivity activity, DeviceBean device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        if (device == null) {
            return;
        }
        RemoteClient client = device.getRemoteClient();
        client.setServiceId(1);
        RdpServiceHelper.getInstance(activity.getApplicationContext()).inviteConnect2(client);
    }
}
