package com.motorola.mobiledesktop.desktop;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of the desktop screens' results, switching on kind. Kind 1: PcActivity's connected
 * client; the CLI view's connected panel of its service names the device. Kind 2: WebcamActivity's
 * torch switched by the PC; its tools are updated. (Other kinds are not written.)
 */
public final class ResultObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ResultObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 1: {
                PcActivity activity = (PcActivity) this.target;
                if (!(value instanceof RemoteClient) || ((RemoteClient) value).getDeviceName() == null) {
                    return;
                }
                RemoteClient client = (RemoteClient) value;
                String text = activity.getString(R.string.main_connect_status, client.getDeviceName());
                if (client.getServiceId() == 1) {
                    activity.binding.cliView.rdpServiceDescTv.setText(text);
                } else if (client.getServiceId() == 3) {
                    activity.binding.cliView.webcamServiceDescTv.setText(text);
                } else if (client.getServiceId() == 13) {
                    activity.binding.cliView.proxyServiceDescTv.setText(text);
                }
                return;
            }
            case 2:
                // WebcamActivity: the PC switched the torch; the tools follow the camera's state.
                ((com.motorola.mobiledesktop.webcam.WebcamActivity) this.target).updateToolState();
                return;
            default:
        }
    }
}
