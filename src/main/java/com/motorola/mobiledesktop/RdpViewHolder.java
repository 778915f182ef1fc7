package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

/**
 * The remote-desktop view of QuickSettingOnlineFragment (quick setting type 2, log tag RdpView).
 * It shows the RDP view layout (the one RfaRdpView shows for the tablet variant) and labels its
 * main button from the presenter's connect result: start while stopped or failed, connecting
 * (disabled) while connecting in desktop mode 1, stop while connected in mode 1. items holds the
 * resolutions offered, displayModes maps a resolution button id to its MotoDisplayMode and
 * orientation is the orientation title shown. Written from its callers' use (a reading).
 */
public final class RdpViewHolder extends AppFragmentBase {
    public List items;
    public Fragment fragment;
    public RdpPresenter presenter;
    public String orientation;
    public final HashMap displayModes = new HashMap();
    public RdpViewBinding binding;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        this.binding = RdpViewBinding.inflate(inflater, container);
        this.binding.rdpViewText.setSelected(true);
        this.presenter.refresh();
        this.presenter.connectResult.observe(this.fragment.getViewLifecycleOwner(), new androidx.lifecycle.Observer<ConnectResult>() {
            @Override
            public void onChanged(ConnectResult connectResult) {
                showConnectResult(connectResult);
            }
        });
        return this.binding.rootLayout;
    }

    public final void showConnectResult(ConnectResult connectResult) {
        MotoDesktopLog.debug("RdpView", "connectResult:" + connectResult);
        if (connectResult != null && connectResult.connectState == 1 && connectResult.displayMode == 1) {
            this.binding.rdpViewLayout.setEnabled(false);
            setButtonStyle(R.string.rdp_connect_title, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary);
        } else if (connectResult != null && connectResult.connectState == 2 && connectResult.displayMode == 1) {
            this.binding.rdpViewLayout.setEnabled(true);
            setButtonStyle(R.string.rdp_stop_title, R.drawable.rf6_dashboard_btn, R.color.rf6_primary);
        } else {
            this.binding.rdpViewLayout.setEnabled(true);
            setButtonStyle(R.string.rdp_start_title, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary);
        }
    }

    public final void setButtonStyle(int textRes, int backgroundRes, int colorRes) {
        this.binding.rdpViewLayout.setBackground(this.fragment.getResources().getDrawable(backgroundRes));
        this.binding.rdpViewText.setText(textRes);
        this.binding.rdpViewText.setTextColor(this.fragment.getResources().getColor(colorRes));
    }
}
