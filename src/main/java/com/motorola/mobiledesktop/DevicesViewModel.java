package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * View model of the dashboard's device list (DevicesListFragment, logged as
 * DashBoardDeviceListViewModel): the dashboard tiles from DashboardRepository, the wallpaper-sync
 * signal, the result of selecting a nearby display and its connect failure, and the list page's
 * preview/tooltip state that outlives the fragment's view.
 */
public final class DevicesViewModel extends ViewModel {
    public boolean previewButtonClicked;
    public boolean toolTipsShown;
    public final AppViewModel2 deviceList = new AppViewModel2();
    public final AppViewModel2 wallpaperSynced = new AppViewModel2();
    public final AppViewModel2 selectDisplayResult = new AppViewModel2();
    public final AppViewModel2 connectFailed = new AppViewModel2();
    /** Each changed tile list of DashboardRepository (a device paired, connected or gone) goes to deviceList. */
    public final DashboardUpdateListener tilesListener = this.deviceList::update;

    public DevicesViewModel() {
        MotoDesktopLog.debug("DashBoardDeviceListViewModel", "init DashBoardDeviceListViewModel");
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        this.deviceList.update(tileRepository.getTiles());
        tileRepository.executor.execute(new TileCallbackTask(tileRepository, this.tilesListener, 1));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        MotoDesktopLog.debug("DashBoardDeviceListViewModel", "onCleared");
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        tileRepository.executor.execute(new TileCallbackTask(tileRepository, this.tilesListener, 0));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The value is always TRUE and carries no information; each update is the signal.
     */
    @Subscribe
    public void onRemoteWallpaperChangeEvent(RemoteWallpaperChangeEvent event) {
        MotoDesktopLog.debug("DashBoardDeviceListViewModel", "onRemoteWallpaperChangeEvent");
        this.wallpaperSynced.update(Boolean.TRUE);
    }
}
