package com.motorola.mobiledesktop;

import java.util.List;

/**
 * Device-list listener of the dashboard view model on RemoteClientManager: each change of the
 * paired devices (with their connect states) is republished through the model's pairedDevices.
 */
public final class ViewModelCallback implements DeviceListListener {
    public final int kind;
    public final Object target;

    public ViewModelCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDevicesChanged(List<PairedDeviceConnectStateModel> list) {
        if (this.kind == 2) {
            // DashboardRepository.tileListener: a paired-device change rebuilds the tiles.
            MotoDesktopLog.debug("DashBoardTileRepository", "onDevicesChanged()");
            ((DashboardRepository) this.target).refreshTiles();
            return;
        }
        DashboardViewModel viewModel = (DashboardViewModel) this.target;
        MotoDesktopLog.debug("DashBoardViewModel", "onDevicesChanged: " + list);
        // update sets the value on the main thread and posts it from any other thread.
        viewModel.pairedDevices.update(list);
    }
}
