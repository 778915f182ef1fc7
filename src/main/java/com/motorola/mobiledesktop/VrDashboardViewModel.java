/*
 * Dashboard view model that publishes the selected tile, the selected device, the quick setting,
 * flags and wallpaper changes through AppViewModel2 holders. The constructor registers listeners
 * with the tile repository, DeviceHelper, LinkState, the preferences file and EventBus, and
 * onCleared removes each one. fetchSelectTitle matches the saved selection against the paired
 * devices, saves the result and then publishes a tile and a device. The setters skip repeated
 * non-null values, so observers are only told of changes.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class VrDashboardViewModel extends ViewModel {
    /**
     * selectedTile and selectedDevice hold the last values sent to tileLiveData and
     * deviceLiveData; the setters compare against them.
     */
    public DashboardDeviceAdapter selectedTile;
    public String selectedTitle;
    public final AppStreamManager fetcher;
    public final TileRepositoryCallback pairedCallback = new TileRepositoryCallback(this, 2);
    public final DeviceListListener2 tileListener = new DeviceListListener2(this, 5);
    public final TypedSlot devicesListener = new TypedSlot(this, 1);
    public final PreferenceChangeListener prefsListener = new PreferenceChangeListener(this, 3);
    public final AppViewModel2 statusLiveData = new AppViewModel2();
    public final AppViewModel2 tileLiveData = new AppViewModel2();
    public final AppViewModel2 pairedLiveData = new AppViewModel2();
    public PairedDeviceConnectStateModel selectedDevice;
    public DeviceCapability quickSetting;
    public final LinkState stateManager = LinkState.getInstance();
    public final AppViewModel2 deviceLiveData = new AppViewModel2();
    public final RemoteClientManager deviceRepository = RemoteClientManager.getInstance();
    public final AppViewModel2 quickSettingLiveData = new AppViewModel2();
    public final AppViewModel2 flagLiveData = new AppViewModel2();
    public final AppViewModel2 wallpaperLiveData = new AppViewModel2();
    public final SharedPreferences prefs;
    /**
     * A single-thread executor, so tasks queued here run one at a time; onCleared shuts it down.
     */
    public final ExecutorService executor;

    public VrDashboardViewModel() {
        MotoDesktopLog.debug("VRDashboardViewModel", "onCreate:" + this);
        this.fetcher = AppStreamManager.getInstance(MobileDesktopApplication.instance);
        this.executor = Executors.newSingleThreadExecutor();
        // The first dashboard refresh runs on the executor, not in the constructor's thread.
        this.executor.execute(new DashboardRefreshTask(this, 0));
        DashboardRepository.getInstance().startQuery();
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        // 1 registers the callback, 0 unregisters it
        tileRepository.executor.execute(new TileCallbackTask(tileRepository, this.pairedCallback, 1));
        DeviceHelper.getInstance().addListener(this.tileListener);
        // The listener is added before updateStatus runs, so a status sent by that call can reach
        // it.
        this.stateManager.listeners.add(this.devicesListener);
        this.stateManager.updateStatus();
        // pairedLiveData is seeded with the current pending items so it does not start empty.
        this.pairedLiveData.update(LinkState.getInstance().pendingItems);
        // fetchSelectTitle reads the same preferences file.
        this.prefs = MobileDesktopApplication.instance.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE);
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * When the repository does not yet know the chosen device, this method blocks the calling
     * thread for 60 ms.
     */
    public final void fetchSelectTitle() {
        Context context = MobileDesktopApplication.instance;
        this.selectedTitle = context.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).getString("dashboard_select_tile", "");
        ArrayList<PairedDevice> pairedDevices = DeviceHelper.getInstance().getPairedDevices();
        MotoDesktopLog.debug("VRDashboardViewModel", "fetchSelectTitle:" + this.selectedTitle);
        MotoDesktopLog.debug("VRDashboardViewModel", "fetchSelectTitle pairedDevices:" + pairedDevices);
        // With no paired devices, the tile and device are cleared first. If a title was saved, a
        // ScanResultTask is submitted for it (only when the feature is enabled), that id's icon
        // cache directory is emptied, and the saved title is reset to an empty string.
        if (pairedDevices.isEmpty()) {
            setSelectDashboardTile(null);
            setCurrentSelectDevice(null);
            if (TextUtils.isEmpty(this.selectedTitle)) {
                return;
            }
            String removedTitle = this.selectedTitle;
            if (this.fetcher.isFeatureEnabled) {
                this.fetcher.executor.submit(new ScanResultTask(this.fetcher, removedTitle, 15));
            }
            RfaListServiceHelper listHelper = RfaListServiceHelper.getInstance(MobileDesktopApplication.instance);
            String deviceId = this.selectedTitle;
            if (!TextUtils.isEmpty(deviceId)) {
                LogHelper.logConcat("deleteIconCache:", deviceId, "RFAListServiceHelper");
                File file = new File(CommonUtils.getAppStreamIconPath((Context) listHelper.second, deviceId));
                if (file.exists() && !CommonUtils.deleteDirContentRecursive(file)) {
                    MotoDesktopLog.warn("RFAListServiceHelper", "delete all cache failed");
                }
            }
            CommonUtils.setDashboardSelectTile(MobileDesktopApplication.instance, "");
            this.selectedTitle = "";
            return;
        }
        PairedDevice pairedDevice;
        // A missing title picks the first paired device. A saved title that FilterPredicate3
        // matches to no paired device is treated as removed: a task is submitted for it and the
        // first paired device is used instead.
        if (TextUtils.isEmpty(this.selectedTitle)) {
            MotoDesktopLog.debug("VRDashboardViewModel", "fetchSelectTitle from first paired device");
            pairedDevice = pairedDevices.get(0);
        } else {
            pairedDevice = (PairedDevice) pairedDevices.stream().filter(new FilterPredicate3(this, 1)).findFirst().orElse(null);
            if (pairedDevice == null) {
                DebugLog.appendAndLog(new StringBuilder("fetchSelectTitle has removed:"), this.selectedTitle, "VRDashboardViewModel");
                String removedTitle = this.selectedTitle;
                if (this.fetcher.isFeatureEnabled) {
                    this.fetcher.executor.submit(new ScanResultTask(this.fetcher, removedTitle, 15));
                }
                pairedDevice = pairedDevices.get(0);
            }
        }
        this.selectedTitle = pairedDevice.deviceId;
        // The chosen id is written back to preferences at once, so the next call starts from it.
        CommonUtils.setDashboardSelectTile(MobileDesktopApplication.instance, pairedDevice.deviceId);
        // The first repository tile with type below 100 that DeviceHelper calls the same device is
        // used. If none qualifies, an inactive tile is built from the paired device. For example,
        // a matching tile of type 100 is skipped, and a new tile is built.
        Iterator it = DashboardRepository.getInstance().getTiles().iterator();
        while (true) {
            if (!it.hasNext()) {
                MotoDesktopLog.debug("VRDashboardViewModel", "fetchSelectTitle from pairedDevices");
                DashboardDeviceAdapter tile = new DashboardDeviceAdapter();
                tile.deviceName = pairedDevice.deviceName;
                tile.deviceId = pairedDevice.deviceId;
                tile.active = false;
                tile.type = pairedDevice.type;
                setSelectDashboardTile(tile);
                break;
            }
            DashboardDeviceAdapter tile2 = (DashboardDeviceAdapter) it.next();
            if (tile2.type < 100 && DeviceHelper.getInstance().isSameDevice(tile2.deviceId, this.selectedTitle)) {
                MotoDesktopLog.debug("VRDashboardViewModel", "fetchSelectTitle from tileRepository");
                setSelectDashboardTile(tile2);
                break;
            }
        }
        // The device lookup is retried once after the sleep. A result that is still null is passed
        // on and published as no device.
        PairedDeviceConnectStateModel device = this.deviceRepository.getDevice(this.selectedTitle);
        if (device == null) {
            MotoDesktopLog.info("VRDashboardViewModel", "fetchSelectTitle RemoteClientManager not ready wait 60ms");
            try {
                Thread.sleep(60L);
            } catch (Exception unused) {
                MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "fetchSelectTitle sleep error");
            }
            MotoDesktopLog.info("VRDashboardViewModel", "fetchSelectTitle set selectDevice after sleeping");
            setCurrentSelectDevice(this.deviceRepository.getDevice(this.selectedTitle));
            return;
        }
        setCurrentSelectDevice(device);
    }

    public final void setCurrentQuickSetting2(DeviceCapability deviceCapability) {
        MotoDesktopLog.debug("VRDashboardViewModel", "setCurrentQuickSetting" + deviceCapability);
        // Objects.equals treats two nulls as equal, so setting null twice publishes only once,
        // unlike the other two setters.
        if (!Objects.equals(this.quickSetting, deviceCapability)) {
            this.quickSetting = deviceCapability;
            this.quickSettingLiveData.update(deviceCapability);
            return;
        }
        MotoDesktopLog.debug("VRDashboardViewModel", "setCurrentQuickSetting() the same as before");
    }

    public final void setCurrentSelectDevice(PairedDeviceConnectStateModel pairedDeviceConnectStateModel) {
        MotoDesktopLog.debug("VRDashboardViewModel", "setCurrentSelectDevice:" + pairedDeviceConnectStateModel);
        // A null device is always republished and pushed to the state manager. A non-null device
        // is skipped when it equals the current one.
        if (pairedDeviceConnectStateModel == null || !Objects.equals(this.selectedDevice, pairedDeviceConnectStateModel)) {
            this.selectedDevice = pairedDeviceConnectStateModel;
            this.stateManager.setPairedDeviceConnectStateModel(this.selectedDevice);
            this.deviceLiveData.update(pairedDeviceConnectStateModel);
            return;
        }
        MotoDesktopLog.debug("VRDashboardViewModel", "setCurrentSelectDevice the same as before");
    }

    public final void setSelectDashboardTile(DashboardDeviceAdapter tile) {
        // Follows the same rule: null always goes to tileLiveData, and an equal non-null tile is
        // skipped.
        if (tile == null || !Objects.equals(this.selectedTile, tile)) {
            this.selectedTile = tile;
            MotoDesktopLog.debug("VRDashboardViewModel", "setSelectDashboardTile changed:" + tile);
            this.tileLiveData.update(tile);
            return;
        }
        MotoDesktopLog.debug("VRDashboardViewModel", "setSelectDashboardTile the same as before");
    }

    @Override // com.motorola.mobiledesktop.BaseViewModel
    public final void onCleared() {
        super.onCleared();
        MotoDesktopLog.debug("VRDashboardViewModel", "onCleared:" + this);
        DashboardRepository tileRepository = DashboardRepository.getInstance();
        // Code 0 removes the repository callback that the constructor added with code 1.
        tileRepository.executor.execute(new TileCallbackTask(tileRepository, this.pairedCallback, 0));
        DashboardRepository.getInstance().stopQuery();
        DeviceHelper.getInstance().removeListener(this.tileListener);
        if (this.devicesListener != null) {
            this.stateManager.listeners.remove(this.devicesListener);
        }
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // shutdownNow interrupts a refresh that is still running and drops any queued tasks.
        if (this.executor.isShutdown()) {
            return;
        }
        this.executor.shutdownNow();
    }

    @Subscribe
    public void onRemoteWallpaperChangeEvent(RemoteWallpaperChangeEvent event) {
        MotoDesktopLog.debug("VRDashboardViewModel", "onRemoteWallpaperChangeEvent");
        // TRUE is sent on every event, so the value acts only as a change signal and is never
        // reset here.
        this.wallpaperLiveData.update(Boolean.TRUE);
    }
}
