package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

/**
 * The dashboard's device tiles (DashboardDeviceAdapter rows of DashboardRepository) as live data,
 * for screens that only follow the paired devices (NearbyDisplaysOnBoardingFragment). The tile
 * query runs while this view model lives: the repository hands each changed list to
 * tileCallback (TileRepositoryCallback kind 0), which publishes it in liveData.
 */
public final class ConnectionViewModel extends ViewModel {
    public final AppViewModel2 liveData = new AppViewModel2();
    public final TileRepositoryCallback tileCallback = new TileRepositoryCallback(this, 0);

    public ConnectionViewModel() {
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        tileRepository.startQuery();
        // 1 registers the callback, 0 unregisters it (on the repository's executor, in order).
        tileRepository.executor.execute(new TileCallbackTask(tileRepository, this.tileCallback, 1));
        // The tiles known so far are published at once; later changes come through the callback.
        this.liveData.update(tileRepository.getTiles());
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        tileRepository.executor.execute(new TileCallbackTask(tileRepository, this.tileCallback, 0));
        tileRepository.stopQuery();
    }
}
