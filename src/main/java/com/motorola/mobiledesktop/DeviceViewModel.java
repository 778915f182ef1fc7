package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * View model of DeviceSettingsFragment (one paired device's settings page): the paired-device
 * repository the page looks its device up in and removes it through, the dashboard tiles
 * (DashboardDeviceAdapter items, kept current from DashboardRepository while the model lives) and
 * the tile the page has selected.
 */
public final class DeviceViewModel extends ViewModel {
    public final RemoteClientManager repository = RemoteClientManager.getInstance();
    public final AppViewModel2 pairedDevices = new AppViewModel2();
    public final AppViewModel2 selectedDevice = new AppViewModel2();
    public final DashboardUpdateListener tilesListener = new TilesListener(this);

    public DeviceViewModel() {
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        this.pairedDevices.update(tileRepository.getTiles());
        tileRepository.listeners.add(this.tilesListener);
        tileRepository.startQuery();
    }

    /** null clears the selection. */
    public final void selectDbDevice(DashboardDeviceAdapter device) {
        this.selectedDevice.update(device);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        tileRepository.listeners.remove(this.tilesListener);
        tileRepository.stopQuery();
    }

    static final class TilesListener implements DashboardUpdateListener {
        public final DeviceViewModel owner;

        TilesListener(DeviceViewModel owner) {
            this.owner = owner;
        }

        @Override
        public void onUpdate(ArrayList tiles) {
            this.owner.pairedDevices.update(tiles);
        }
    }
}
