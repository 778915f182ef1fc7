package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * Cancel button of PcFeatureActivity's rows while connecting, switching on kind. Kind 0: the
 * desktop (RDP) connection is cancelled. Kind 1: app streaming is stopped.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CancelClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PcFeatureActivity activity = (PcFeatureActivity) this.target;
        switch (this.kind) {
            case 0:
                RdpServiceHelper.getInstance(activity.getApplicationContext()).cancelConnect(null);
                return;
            case 1:
                AppStreamHelper.getInstance(activity.getApplicationContext()).onSessionStart(null);
                return;
            default:
        }
    }
}
