package com.motorola.mobiledesktop.desktop.pc;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery manager's device list callback of the PC screens, switching on kind. Kind 1:
 * PcActivity; the refreshed list goes to its view model's deviceList (posted, as discovery calls
 * from its own threads).
 */
public final class DeviceListRefreshCallback implements PcViewCallback {
    public final Object target;
    public final int kind;

    public DeviceListRefreshCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onListRefresh(List<DeviceBean> deviceList) {
        switch (this.kind) {
            case 1:
                ((PcActivity) this.target).mPresentationViewModel.deviceList.postValue(new ArrayList<>(deviceList));
                return;
            default:
        }
    }
}
