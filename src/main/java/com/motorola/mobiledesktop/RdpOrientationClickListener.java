/*
 * Click listener shared by the RDP view's buttons, with action choosing the behaviour. Action 0 is
 * the bottom button: depending on the presenter's current connectResult, it starts a connection in
 * display mode 1, stops one, or switches an open connection's setting to mode 1. Action 1 swaps
 * the visible layouts to show the orientation choices. Actions 2 and others set landscape or
 * portrait through the presenter.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

public final class RdpOrientationClickListener implements View.OnClickListener {

    public final RdpViewHolder host;
    public final int action;

    public RdpOrientationClickListener(RdpViewHolder rdpViewHolder, int tag) {
        this.action = tag;
        this.host = rdpViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RdpViewHolder rdpViewHolder = this.host;
                RdpPresenter rdpPresenter = rdpViewHolder.presenter;
                ConnectResult connectResult = (ConnectResult) rdpPresenter.connectResult.getValue();
                MotoDesktopLog.debug("RdpView", "bottom button clicked, connect result : " + connectResult);
                // No result, state 0 or state 3 start a new connection. State 2 is handled below,
                // and any other state leaves the click without effect.
                if (connectResult == null || connectResult.connectState == 0 || connectResult.connectState == 3) {
                    MotoDisplayMode mode =
                            rdpPresenter.getDisplayMode(1);
                    LinkState repository = rdpPresenter.repository;
                    if (mode != null) {
                        // Order matters here: the remote resolution is set, if a mode is known,
                        // then the display mode setting, and only then is startConnect called.
                        VirtualPhoneManager.setRemoteResolution(MobileDesktopApplication.instance, mode.width, mode.height);
                    }
                    VirtualPhoneManager.setDisplayModeSetting(1, MobileDesktopApplication.instance);
                    repository.startConnect(1);
                } else if (connectResult.connectState != 2) {
                } else {
                    // When the open connection already uses display mode 1, the button acts as a
                    // disconnect.
                    if (connectResult.displayMode == 1) {
                        LinkState repository = rdpPresenter.repository;
                        repository.stopConnect(1);
                        return;
                    }
                    MotoDisplayMode mode =
                            rdpPresenter.getDisplayMode(1);
                    if (mode != null) {
                        VirtualPhoneManager.setRemoteResolution(MobileDesktopApplication.instance, mode.width, mode.height);
                    }
                    // Switches the stored setting to mode 1 without restarting the connection.
                    VirtualPhoneManager.setDisplayModeSetting(1, MobileDesktopApplication.instance);
                }
                return;
            case 1:
                RdpViewHolder rdpViewHolder2 = this.host;
                // Hides the content and bottom layouts so that only the orientation choices are
                // visible.
                rdpViewHolder2.binding.contentLayout.setVisibility(View.GONE);
                rdpViewHolder2.binding.bottomLayout.setVisibility(View.GONE);
                rdpViewHolder2.binding.orientationLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                RdpViewHolder rdpViewHolder3 = this.host;
                StringBuilder sb = new StringBuilder("rdpLandscape clicked, orientation: ");
                String str = rdpViewHolder3.orientation;
                ToolHelper.logDebugAppend(sb, str, "RdpView");
                // A null orientation does nothing. The current value is compared with the
                // localized landscape label, so setOrientation runs only when the orientation
                // actually changes.
                if (str != null) {
                    Fragment fragment = rdpViewHolder3.fragment;
                    if (!str.equals(fragment.getString(R.string.pc_display_orientation_landscape))) {
                        rdpViewHolder3.presenter.setOrientation(fragment.getContext().getString(R.string.pc_display_orientation_landscape));
                        return;
                    }
                    return;
                }
                return;
            default:
                RdpViewHolder rdpViewHolder4 = this.host;
                StringBuilder sb2 = new StringBuilder("rdpPortrait clicked, orientation: ");
                String str2 = rdpViewHolder4.orientation;
                ToolHelper.logDebugAppend(sb2, str2, "RdpView");
                // Same rule as landscape, checked against the portrait label.
                if (str2 != null) {
                    Fragment fragment2 = rdpViewHolder4.fragment;
                    if (!str2.equals(fragment2.getString(R.string.pc_display_orientation_portrait))) {
                        rdpViewHolder4.presenter.setOrientation(fragment2.getContext().getString(R.string.pc_display_orientation_portrait));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
