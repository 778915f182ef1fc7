package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.readyforassist.service.RdpServiceHelper;

/**
 * The click listener of RfaRdpView's buttons. kind: 0 the open-RDP button (large screens, shown
 * while connected in desktop mode 1), 1 the resolution list's done button, 2 the main button, 3
 * the resolution row (opens the list), 4 landscape, 5 portrait. Written from RfaRdpView and its
 * view model (a reading): the main button connects in mode 1 when nothing runs, stops a session
 * in mode 1 and switches another running mode to 1; the open button sends the RDP start to the
 * current session; the orientation buttons turn the chosen resolution to that orientation.
 */
public final class RdpClickListener implements View.OnClickListener {
    public final int kind;
    public final RfaRdpView view;

    public RdpClickListener(RfaRdpView rfaRdpView, int kind) {
        this.kind = kind;
        this.view = rfaRdpView;
    }

    @Override
    public final void onClick(View v) {
        RfaRdpView rdpView = this.view;
        RfaRdpViewModel viewModel = rdpView.viewModel;
        PairedDeviceConnectStateModel device = rdpView.getRfaInfo();
        switch (this.kind) {
            case 0: {
                RdpServiceHelper rdpHelper = viewModel.rdpManager.rdpHelper;
                // startRdpOverAppStreamService needs the helper's current device.
                if (device != null && viewModel.rdpManager.isRdpCurrentDevice(device.deviceId) && rdpHelper.currentDevice != null) {
                    rdpHelper.startRdpOverAppStreamService();
                }
                return;
            }
            case 1:
                rdpView.onBackPressed();
                return;
            case 2: {
                ConnectResult connectResult = (ConnectResult) viewModel.connectResult.getValue();
                MotoDesktopLog.debug("RfaRdpView", "main button clicked, connect result : " + connectResult);
                if (connectResult == null || connectResult.connectState == 0 || connectResult.connectState == 3) {
                    viewModel.startConnect(device, 1);
                } else if (connectResult.connectState == 2) {
                    if (connectResult.displayMode == 1) {
                        if (device != null) {
                            viewModel.rdpManager.rdpHelper.disconnectDevice(device.deviceId);
                        }
                    } else {
                        viewModel.switchDisplayMode(device, 1);
                    }
                }
                return;
            }
            case 3:
                rdpView.binding.rdpMainViewLayout.setVisibility(View.GONE);
                rdpView.binding.rdpViewLayout.setVisibility(View.GONE);
                rdpView.binding.resolutionRadioGroup.setVisibility(View.VISIBLE);
                rdpView.setStartButtonVisibility(8);
                rdpView.setRdpButtonVisibility(0);
                return;
            default: {
                boolean landscape = this.kind == 4;
                MotoDisplayMode current = (MotoDisplayMode) viewModel.displayMode.getValue();
                if (device == null || current == null || (current.width > current.height) == landscape
                        || current.width == current.height) {
                    return;
                }
                viewModel.switchResolution(device.deviceId, new MotoDisplayMode(current.height, current.width, current.fps));
                return;
            }
        }
    }
}
