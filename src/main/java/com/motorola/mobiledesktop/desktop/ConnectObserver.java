package com.motorola.mobiledesktop.desktop;

import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of the desktop screens' lists and states, switching on kind. Kind 0:
 * PcFeatureActivity's service items, which the cover display's list (featureItems) takes. Kind 2:
 * PcActivity's unconnected state; the CLI view shows its no-connection page again and hides the
 * connected panels. Kind 3: WebcamActivity's camera switch asked by the PC; the other facing
 * camera is bound and its state told back. (Other kinds are not written.)
 */
public final class ConnectObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ConnectObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // PcFeatureActivity's service items: the cover display's list shows them.
                PcFeatureActivity activity = (PcFeatureActivity) this.target;
                activity.featureItems.clear();
                if (value != null) {
                    activity.featureItems.addAll((java.util.List<com.motorola.mobiledesktop.CliItem>) value);
                }
                return;
            }
            case 2: {
                PcActivity activity = (PcActivity) this.target;
                if (!Boolean.TRUE.equals(value)) {
                    return;
                }
                activity.binding.cliView.noConnectedSv.setVisibility(View.VISIBLE);
                activity.binding.cliView.rdpConnectedLl.setVisibility(View.GONE);
                activity.binding.cliView.webcamConnectedLl.setVisibility(View.GONE);
                activity.binding.cliView.proxyConnectedLl.setVisibility(View.GONE);
                return;
            }
            case 3: {
                // WebcamActivity: the PC asked for the other camera, as the facing button does.
                com.motorola.mobiledesktop.webcam.WebcamActivity activity =
                        (com.motorola.mobiledesktop.webcam.WebcamActivity) this.target;
                activity.viewModel.bindCamera(activity.binding.previewView, activity.surface);
                activity.viewModel.refresh();
                return;
            }
            default:
        }
    }
}
