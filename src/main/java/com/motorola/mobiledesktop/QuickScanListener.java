package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device-list listener of the quick device scanner: each change of the discovered device list is
 * handed, as a copy, to the scanner's handler (ScanTask2 kind 20), which connects the pending
 * device when it is in the list.
 */
public final class QuickScanListener implements MotoDiscoveryManager.DeviceListListener {
    public final ConnectionHelper session;

    public QuickScanListener(ConnectionHelper session) {
        this.session = session;
    }

    @Override
    public void onDeviceListChanged(List<DeviceBean> list) {
        this.session.handler.post(new ScanTask2(this, new ArrayList(list), 20));
    }
}
