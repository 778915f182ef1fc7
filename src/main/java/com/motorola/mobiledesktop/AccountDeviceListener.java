package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import java.util.List;

/**
 * Device-list listener of the account screen's device adapter (added in AccountActivity.onResume,
 * removed in onPause): the adapter reads the connected devices only while building its rows, so
 * each change of the discovered list rebuilds the "nearby" / "more" sections on the main thread.
 */
public final class AccountDeviceListener implements MotoDiscoveryManager.DeviceListListener {
    public final AccountPairedDeviceAdapter adapter;

    public AccountDeviceListener(AccountPairedDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeviceListChanged(List<DeviceBean> list) {
        AccountPairedDeviceAdapter adapter = this.adapter;
        adapter.mainHandler.post(() -> {
            adapter.buildItems();
            adapter.notifyDataSetChanged();
        });
    }
}
