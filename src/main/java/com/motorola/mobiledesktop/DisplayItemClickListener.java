package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;

/**
 * Clicks on a DisplayViewHolder row of the displays list (MotoConnectDisplaysFragment, reached
 * through the adapter's extraHolder target).
 * Kind 0: the row's info button (shown for my displays and compatibility-mode displays) opens that
 * display's settings page (DisplayDeviceSettingsFragment through DashboardUtils.openDashboard, the
 * page that shows a display's details; came-from 1 = the displays list, the fragment only logs it).
 * Kind 1: the row itself selects the display: it becomes the fragment's mSelectedDisplay (which the
 * connect-failed and switch handling read) and the view model connects to it.
 */
public final class DisplayItemClickListener implements View.OnClickListener {
    public final int kind;
    public final DisplayViewHolder holder;
    public final MotoWifiDisplay display;

    public DisplayItemClickListener(DisplayViewHolder holder, MotoWifiDisplay display, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.display = display;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MotoWifiDisplay motoWifiDisplay = this.display;
        switch (this.kind) {
            case 0:
                DashboardUtils.openDashboard(view.getContext(), motoWifiDisplay, 1);
                return;
            default:
                GattCallbackRegistration extraHolder = this.holder.adapter.extraHolder;
                if (extraHolder == null || !(extraHolder.target instanceof MotoConnectDisplaysFragment)) {
                    return;
                }
                MotoConnectDisplaysFragment fragment = (MotoConnectDisplaysFragment) extraHolder.target;
                MotoDesktopLog.debug("MotoConnectDisplaysAdapter", "onDisplayClick:" + motoWifiDisplay);
                fragment.mSelectedDisplay = motoWifiDisplay;
                fragment.mViewModel.selectDisplay(motoWifiDisplay);
                return;
        }
    }
}
