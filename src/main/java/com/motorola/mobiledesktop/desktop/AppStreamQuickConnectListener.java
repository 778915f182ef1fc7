package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.AppStreamHelper;

/**
 * Quick-connect button of PcFeatureActivity's app streaming row: the last streamed app (package
 * and user read from sp_as's last_connected_app) is streamed again to the device found, as the
 * streaming device list does for service 15.
 */
public final class AppStreamQuickConnectListener implements View.OnClickListener {
    public final PcFeatureActivity activity;
    public final DeviceBean device;
    public final AppStreamHelper helper;
    public final String packageName;
    public final int userId;

    public AppStreamQuickConnectListener(PcFeatureActivity activity, DeviceBean device, AppStreamHelper helper,
            String packageName, int userId) {
        this.activity = activity;
        this.device = device;
        this.helper = helper;
        this.packageName = packageName;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        if (device == null) {
            return;
        }
        RemoteClient client = device.getRemoteClient();
        client.setServiceId(15);
        helper.connectWithLaunchInfo(client, new AppStreamRequest(packageName, userId, null));
    }
}
