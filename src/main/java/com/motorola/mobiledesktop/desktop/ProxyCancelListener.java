package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.service.HotspotServiceHelper;

/**
 * Cancel button of PcFeatureActivity's mobile data row while connecting: the connection to that
 * device is cancelled (the hotspot service cancels by device id).
 */
public final class ProxyCancelListener implements View.OnClickListener {
    public final PcFeatureActivity activity;
    public final String deviceId;

    public ProxyCancelListener(PcFeatureActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public final void onClick(View view) {
        HotspotServiceHelper.getInstance(activity.getApplicationContext()).cancelConnect(deviceId);
    }
}
