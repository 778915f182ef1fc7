package com.motorola.mobiledesktop.desktop;

import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;

import java.util.List;

/**
 * Observer of the desktop screens' discovered devices, switching on kind. Kind 2: PcActivity;
 * both lists (main and CLI view) take the devices, and the no-device hints show while there are
 * none. (Other kinds are not written.)
 */
public final class DeviceObserver implements Observer<List<DeviceBean>> {
    public final Object target;
    public final int kind;

    public DeviceObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List<DeviceBean> devices) {
        switch (this.kind) {
            case 2: {
                PcActivity activity = (PcActivity) this.target;
                activity.adapter.updateDataset(devices);
                activity.mNoConnectDeviceListAdapter.updateDataset(devices);
                boolean any = activity.adapter.getCount() > 0;
                activity.binding.mainView.avalableDevices.setVisibility(any ? View.VISIBLE : View.GONE);
                activity.binding.mainView.noAvalableDevices.setVisibility(any ? View.GONE : View.VISIBLE);
                activity.binding.cliView.deviceListCv.setVisibility(any ? View.VISIBLE : View.GONE);
                activity.binding.cliView.noAvalableCLIDevices.setVisibility(any ? View.GONE : View.VISIBLE);
                return;
            }
            default:
        }
    }
}
