package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

import com.motorola.readyfor.dashboard.DevicesListFragment;

import java.util.List;

/**
 * Observer of the device list screen's LiveData, chosen by kind (as DevicesListFragment.onViewCreated
 * registers them): 0 the device list, 1 wallpaper synced, 2 the sync-connect result, 3 the
 * dashboard's edit flag for the adapter, 4 the select-display result, 5 a connect failure. Each
 * hands the value to the fragment's handler through its static bridge.
 */
public final class DevicesListObserver implements Observer {
    public final DevicesListFragment fragment;
    public final int kind;

    public DevicesListObserver(DevicesListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                DevicesListFragment.onDeviceListChanged(this.fragment, (List) value);
                return;
            case 1:
                DevicesListFragment.onWallpaperSynced(this.fragment, (Boolean) value);
                return;
            case 2:
                DevicesListFragment.handleSyncResult(this.fragment, (Integer) value);
                return;
            case 3:
                DevicesListFragment.updateAdapterFlag(this.fragment, (Boolean) value);
                return;
            case 4:
                DevicesListFragment.handleSelectDisplay(this.fragment, (SelectDisplayResult) value);
                return;
            default:
                DevicesListFragment.handleConnectFailed(this.fragment, (Boolean) value);
                return;
        }
    }
}
