package com.motorola.mobiledesktop.desktop.pc;

import android.view.View;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Shows a service as connected on the UI thread, switching on kind. Kind 2: PcActivity; the
 * device list gives way to the connected frame, the CLI view shows the connected panel of the
 * client's service (1 desktop, 3 webcam, 13 mobile data), and the client goes to the view model's
 * resultState. (Other kinds are not written.)
 */
public final class PicLocationRemover implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public PicLocationRemover(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                PcActivity activity = (PcActivity) this.target;
                RemoteClient remoteClient = (RemoteClient) this.arg;
                int serviceId = remoteClient != null ? remoteClient.getServiceId() : activity.mServiceType;
                activity.binding.mainView.svNoConnect.setVisibility(View.GONE);
                activity.binding.mainView.flConnected.setVisibility(View.VISIBLE);
                if (remoteClient != null && remoteClient.getDeviceName() != null) {
                    activity.binding.mainView.serviceDescTv.setText(
                            activity.getString(R.string.main_connect_status, remoteClient.getDeviceName()));
                }
                activity.binding.cliView.noConnectedSv.setVisibility(View.GONE);
                activity.binding.cliView.rdpConnectedLl.setVisibility(serviceId == 1 ? View.VISIBLE : View.GONE);
                activity.binding.cliView.webcamConnectedLl.setVisibility(serviceId == 3 ? View.VISIBLE : View.GONE);
                activity.binding.cliView.proxyConnectedLl.setVisibility(serviceId == 13 ? View.VISIBLE : View.GONE);
                activity.mPresentationViewModel.resultState.setValue(remoteClient);
                return;
            }
            default:
        }
    }
}
