package com.motorola.mobiledesktop.desktop;

import android.content.Context;
import android.view.View;

/**
 * Click listener of PcFeatureActivity, switching on kind. Kinds 0 and 1: the mobile data row's
 * "Manage" button (several devices connected, or connecting); the mobile data service screen
 * (service 13) opens. Kind 2: the send-link-to-PC card's close button; the card stays hidden from
 * now on (preference send_link_to_pc).
 */
public final class ProxyManageListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ProxyManageListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PcFeatureActivity activity = (PcFeatureActivity) this.target;
        switch (this.kind) {
            case 0:
            case 1:
                activity.startServiceActivity(13);
                return;
            case 2:
                activity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("send_link_to_pc", false).apply();
                activity.updateSendLinkToPcView();
                return;
            default:
        }
    }
}
