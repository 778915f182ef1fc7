package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.service.RdpServiceHelper;

/**
 * Click listener of the desktop screens, switching on kind. Kind 2: PcFeatureActivity's desktop
 * (RDP) row while connected; the RDP service stops for its client. (Other kinds are not written.)
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((RdpServiceHelper) this.target).onSessionStart(null);
                return;
            default:
        }
    }
}
