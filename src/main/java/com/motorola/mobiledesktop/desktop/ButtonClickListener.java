package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Click listener of the desktop screens, switching on kind. Kind 2: PcFeatureActivity's webcam
 * cancel button. Kind 6: PcActivity's mobile data (proxy) disconnect button; it stops the service.
 * (Other kinds are not written.)
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                // PcFeatureActivity's webcam row while connecting: the connection is cancelled.
                com.motorola.mobiledesktop.service.WebcamServiceHelper.getInstance(
                        ((PcFeatureActivity) this.target).getApplicationContext()).cancelConnect(null);
                return;
            case 6:
                ((PcActivity) this.target).disconnect();
                return;
            default:
        }
    }
}
