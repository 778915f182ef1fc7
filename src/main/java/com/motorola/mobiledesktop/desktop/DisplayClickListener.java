package com.motorola.mobiledesktop.desktop;

import android.content.Context;
import android.view.View;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Click listener of the desktop screens, switching on kind. Kind 2: PcFeatureActivity's
 * send-link-to-tablet card's close button. Kind 4: PcActivity's webcam disconnect button; it stops
 * the service. (Other kinds are not written.)
 */
public final class DisplayClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DisplayClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // PcFeatureActivity's send-link-to-tablet card's close button: the card stays
                // hidden from now on.
                PcFeatureActivity activity = (PcFeatureActivity) this.target;
                activity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("send_link_to_tablet", false).apply();
                activity.updateSendLinkToTabletView();
                return;
            }
            case 4:
                ((PcActivity) this.target).disconnect();
                return;
            default:
        }
    }
}
