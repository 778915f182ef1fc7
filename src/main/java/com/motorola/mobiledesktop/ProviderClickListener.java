package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.iot.ui.IotProviderView;
import com.motorola.readyfor.dashboard.DevicesListFragment;

/**
 * Click handler for an IoT provider entry. isDisconnect chooses the disconnect path instead of
 * handleClickEvent.
 */
public final class ProviderClickListener implements View.OnClickListener {
    public final DashboardDeviceAdapter device;
    public final ChannelHandler fragmentHolder;
    public final boolean isDisconnect;
    public final IotProviderView view;

    public ProviderClickListener(IotProviderView iotProviderView, boolean z, DashboardDeviceAdapter dashboardDeviceAdapter, ChannelHandler channelHandler) {
        this.view = iotProviderView;
        this.isDisconnect = z;
        this.device = dashboardDeviceAdapter;
        this.fragmentHolder = channelHandler;
    }

    final void handleClickEvent() {
        // Without a providerBean the click does nothing.
        if (this.view.providerBean != null) {
            MotoDesktopLog.debug("IotProviderView", "handleClickEvent:" + this.view.providerBean);
            IotProviderView iotProviderView = this.view;
            // When no update is needed, or the view is compact, this opens the install activity.
            // Otherwise the click is forwarded only if the provider's intent was sent and fragmentHolder is
            // non-null. Its state must then be a DevicesListFragment.
            if (!iotProviderView.needsUpdate || iotProviderView.isCompact) {
                iotProviderView.launchInstallActivity();
            } else if (AddressMasker.launchIotIntent(iotProviderView.context, iotProviderView.providerBean)) {
                ChannelHandler channelHandler = this.fragmentHolder;
                if (channelHandler != null) {
                    ((DevicesListFragment) channelHandler.state).onClick(this.device, null);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (!this.isDisconnect) {
            handleClickEvent();
            return;
        }
        int i = IotProviderView.DEFAULT_VALUE;
        IotProviderView iotProviderView = this.view;
        iotProviderView.getClass();
    }
}
