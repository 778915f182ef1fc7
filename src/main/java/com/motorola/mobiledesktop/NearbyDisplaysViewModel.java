/*
 * Backs the nearby displays screens. It forwards user actions such as connect, switch, forget and
 * resolution choice to the NearbyDisplaysRepository singleton, and posts results to observers
 * through its AppViewModel2 fields. The constructor registers a repository callback and a system
 * display listener and replays the current connection, and onCleared removes both registrations.
 * Several actions branch on the in-use display's state: state 1 is treated as still connecting and
 * cancelled, and only state 2 carries resolution details.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class NearbyDisplaysViewModel extends ViewModel {
    public final NearbyDisplaysRepository repository;

    public final AppViewModel2 stateLiveData;
    public final AppViewModel2 modeLiveData;
    public final AppViewModel2 displayListLiveData;
    public final AppViewModel2 statusLiveData;
    public final AppViewModel2 errorLiveData;
    public final AppViewModel2 selectResultLiveData;
    public final AppViewModel2 forgetResultLiveData;
    public final AppViewModel2 connectionInfoLiveData;
    public final AppViewModel2 eventLiveData;
    public final AppViewModel2 connectingLiveData;
    /**
     * Mode stored by setDisplayMode and applied by applyDisplayMode; it is null until set.
     */
    public MotoDisplayMode pendingMode;

    public final DisplayManager displayManager;
    public final DisplayEventDispatcher2 displayListener;
    public final DisplayCallbacks2 connectionListener;

    public NearbyDisplaysViewModel() {
        displayListLiveData = new AppViewModel2();
        statusLiveData = new AppViewModel2();
        errorLiveData = new AppViewModel2();
        connectingLiveData = new AppViewModel2();
        eventLiveData = new AppViewModel2();
        displayListener = new DisplayEventDispatcher2(this, 4);
        connectionListener = new DisplayCallbacks2(this, 2);
        selectResultLiveData = new AppViewModel2();
        forgetResultLiveData = new AppViewModel2();
        stateLiveData = new AppViewModel2();
        modeLiveData = new AppViewModel2();
        connectionInfoLiveData = new AppViewModel2();

        MotoDesktopLog.debug("NearbyDisplaysViewModel", "NearbyDisplaysViewModel");
        repository = NearbyDisplaysRepository.getInstance();
        repository.addNearbyDisplayCallback(connectionListener);
        // The display in use is replayed for the new screen. State 1 goes through
        // notifyDisplayUsing, and state 2 goes through notifyDisplayConnected with its UI mode,
        // current resolution and resolution list; any other state, or no display, replays nothing.
        if ((repository.usingDisplay != null) && (repository.usingDisplay.mActiveDisplayState == 1)) {
            repository.notifyDisplayUsing(repository.usingDisplay);
        } else if (
                (repository.usingDisplay != null) && (repository.usingDisplay.mActiveDisplayState == 2)
        ) {
            final String currentResolution = repository.getCurrentResolution();
            final ArrayList resolution = repository.getResolutionList();
            final int uiDisplayMode = repository.displayHelper.getHdmiOrMiracastUiDisplayMode2();
            repository.notifyDisplayConnected(
                    repository.usingDisplay, uiDisplayMode, currentResolution, resolution
            );
        }

        displayManager = MobileDesktopApplication.instance.getSystemService(DisplayManager.class);
        // A null handler makes DisplayManager deliver display events on the calling thread's
        // looper. onCleared unregisters this same listener.
        displayManager.registerDisplayListener(displayListener, null);
        // stateLiveData starts at 0 for observers.
        stateLiveData.postValue(0);
    }

    public final void cancelConnect() {
        MotoDesktopLog.debug("NearbyDisplaysViewModel", "cancelConnectDisplay");
        repository.cancelConnectDisplay();
    }

    public final void chooseResolution(final MotoDisplayMode mode) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "chooseResolution:" + mode);
        // An HDMI display on hardware that supports DP display modes gets the mode as a user
        // preference on the repository's display, and nothing happens if that display is missing.
        // Every other case goes through DeviceFeatures with the current connect type.
        if (repository.usingDisplay != null && repository.usingDisplay.mIsHdmi
                && repository.coreManager.isDpDisplayModeSupported()) {
            final Display display = repository.getDisplay2();
            if (display != null) {
                MotoDesktopLog.debug("NearbyDisplaysRepository", "setDpDisplayMode:" + mode);
                repository.coreManager.setUserPreferredDisplayMode(
                        display.getDisplayId(), mode.width, mode.height, mode.fps
                );
            }
        } else {
            final MobileDesktopApplication application = MobileDesktopApplication.instance;
            DeviceFeatures.chooseResolution(
                    application, mode, ConnectStateManager.getInstance(application).connectType
            );
        }
    }

    /** The settings screens pick a mode first, then apply it through chooseResolution. */
    public final void setDisplayMode(final MotoDisplayMode mode) {
        pendingMode = mode;
    }

    /**
     * Applies whatever setDisplayMode stored last, which is null if it was never called.
     */
    public final void applyDisplayMode() {
        chooseResolution(pendingMode);
    }

    public final void updateState(final int state) {
        modeLiveData.postValue(state);
    }

    public final void disconnectDisplay() {
        repository.disconnectDisplay();
    }

    public final void forgetDisplay(final MotoWifiDisplay display) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "forgetDisplay:" + display);
        // A null display skips all cleanup, yet null is still posted to forgetResultLiveData.
        if (display != null) {
            if (display.mIsChromecast) {
                // A Chromecast is a media route, not a remembered Wi-Fi display: forgetting it
                // stops the cast route that is selected.
                androidx.mediarouter.media.MediaRouter.getInstance(MobileDesktopApplication.instance)
                        .unselect(androidx.mediarouter.media.MediaRouter.UNSELECT_REASON_STOPPED);
                // Only when the forgotten Chromecast is the display in use and in state 2 is
                // notifyChromeConnected called with 0, null and false, and capability 1 set to
                // true.
                if (repository.usingDisplay != null && repository.usingDisplay.mIsChromecast
                        && repository.usingDisplay.mActiveDisplayState == 2) {
                    repository.displayHelper.notifyChromeConnected(0, null, false);
                    ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance).setCapability(1, true);
                }
            } else {
                repository.coreManager.forgetWifiDisplay(display.mDeviceAddress);
            }
            // The local remembered mark is cleared. Then the display data manager processes the
            // display on its executor through TaskDispatcher kind 13, and an unpair broadcast
            // carries the device address.
            display.rememberedLocally = 0;
            ((ExecutorService) repository.displayDataManager.executor).execute(new TaskDispatcher(repository.displayDataManager, display, 13));
            final Intent intent = new Intent("com.motorola.smartconnect.ACTION_UNPAIR_DISPLAY");
            intent.putExtra("data", display.mDeviceAddress);
            EcosystemDeviceHelper.getInstance(MobileDesktopApplication.instance).sendBroadcast(intent);
            // The ecosystem device registry drops the display's entry on its executor (BulkUpdateTask
            // kind 13, deleteDevice), as it does for a removed paired device.
            final EcosystemDeviceHelper pairingManager = EcosystemDeviceHelper.getSharedInstance();
            final BulkUpdateTask task = new BulkUpdateTask(pairingManager, display.mDeviceAddress, 13);
            ((ExecutorService) pairingManager.actionMap).execute(task);
        }
        forgetResultLiveData.postValue(display);
    }

    public final MotoDisplayMode getCurrentResolution() {
        // A mode is read only when resolution is supported. UI mode 1 reads the repository's
        // display and gives null if there is none, UI mode 0 reads default display 0, and any
        // other mode gives null.
        if (FeatureFlags2.resolutionSupported) {
            final int uiDisplayMode = repository.displayHelper.getHdmiOrMiracastUiDisplayMode2();
            if (uiDisplayMode == 1) {
                final Display display = repository.getDisplay2();
                if (display != null) {
                    final MotoDisplayMode mode = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance)
                            .getCurrentDisplayMode(display.getDisplayId());
                    MotoDesktopLog.debug(
                            "NearbyDisplaysRepository", "getCurrentResolution desktop motoDisplayMode:" + mode
                    );
                    return mode;
                }
            } else if (uiDisplayMode == 0) {
                final Display display = ((DisplayManager) MobileDesktopApplication.instance.getSystemService("display"))
                        .getDisplay(0);
                final MotoDisplayMode mode = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance)
                        .getCurrentDisplayMode(display.getDisplayId());
                MotoDesktopLog.debug(
                        "NearbyDisplaysRepository", "getCurrentResolution mirror motoDisplayMode:" + mode
                );
                return mode;
            }
        }
        return null;
    }

    public final void refreshDisplays() {
        repository.refreshDiscoveredDisplays();
    }

    public final void selectDisplay(final MotoWifiDisplay display) {
        MotoDesktopLog.debug("NearbyDisplaysViewModel", "selectDisplay:" + display);

        // A display that is already connecting or connected is ignored, and no result is posted.
        if ((display.mActiveDisplayState == 1) || (display.mActiveDisplayState == 2)) {
            return;
        }

        // Checks run in order and the first match wins: a display in use gives 4 for HDMI and 2
        // otherwise, location off gives 5, device mode active gives 6, VPN on connects and gives
        // 1, a busy RDP service gives 7, and otherwise the display connects with 0. For example,
        // with nothing in use, location on, device mode off, VPN off and RDP idle, it connects and
        // posts 0. Only 0 and 1 start a connection, and because VPN is checked first, a VPN
        // connection starts even while RDP is busy.
        final SelectDisplayResult selectResult = new SelectDisplayResult();
        if (repository.usingDisplay != null) {
            if (repository.usingDisplay.mIsHdmi) {
                selectResult.result = 4;
            } else {
                selectResult.result = 2;
            }
        } else if (repository.usingDisplay != null) {
            selectResult.result = 3;
        } else if (!Utils.isLocationEnabled2(MobileDesktopApplication.instance)) {
            selectResult.result = 5;
        } else if (NetUtils.isDeviceModeActive()) {
            selectResult.result = 6;
        } else if (NetUtils.isVpnEnabled(MobileDesktopApplication.instance)) {
            repository.connectDisplay(display, false, false);
            selectResult.result = 1;
        } else if (!RdpServiceHelper.getInstance(MobileDesktopApplication.instance).isIdle()) {
            selectResult.result = 7;
        } else {
            repository.connectDisplay(display, false, false);
            selectResult.result = 0;
        }
        selectResultLiveData.postValue(selectResult);
    }

    public final void connectToDisplayName(final String name) {
        // Starts a scan under the given name, then reposts the in-use display info for observers.
        repository.startScanByClass(name);
        queryNearbyDisplays();
    }

    public final void renameDisplay(final String name) {
        repository.stopScanByClass(name);
    }

    /**
     * Disconnects the display in use, or cancels its connection while it is still connecting
     * (state 1), then runs ScanTask2 for the new display 500 ms later. new Handler() binds to the
     * calling thread's looper, so the caller needs one.
     */
    public final void switchDisplay(final MotoWifiDisplay mDisplay) {
        MotoDesktopLog.debug("NearbyDisplaysViewModel", "switchDisplay:" + mDisplay);
        if ((repository.usingDisplay != null) && (repository.usingDisplay.mActiveDisplayState != 1)) {
            repository.disconnectDisplay();
        } else if (repository.usingDisplay != null) {
            repository.cancelConnectDisplay();
        }
        new Handler().postDelayed(new ScanTask2(this, mDisplay, 0), 500L);
    }

    public final void updateFirstEnter() {
        MotoDesktopLog.debug("NearbyDisplaysViewModel", "updateFirstEnter");
        final Context context = MobileDesktopApplication.instance;
        MotoDesktopLog.debug("Utils", "setNearbyDisplaysFirstEnter");
        // The first-enter flag is written as false in the "mobile_desktop" preferences. apply
        // updates the in-memory preferences at once and writes to disk in the background, and then
        // the value reread through Utils is posted.
        final SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("nearby_displays_first_enter", false);
        editor.apply();
        displayListLiveData.postValue(
                Utils.isNearbyDisplaysFirstEnter(MobileDesktopApplication.instance)
        );
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Removing both registrations keeps the singleton repository and DisplayManager from
        // holding this view model after it is cleared.
        repository.removeNearbyDisplayCallback(connectionListener);
        displayManager.unregisterDisplayListener(displayListener);
    }

    public final void queryNearbyDisplays() {
        final MotoWifiDisplay display = repository.usingDisplay;
        // With no display in use, nothing happens. Otherwise the discovered list is refreshed, and
        // for any nonzero state an InUseDisplay is posted, with UI mode and resolutions filled in
        // only for state 2.
        if (display != null) {
            MotoDesktopLog.debug(
                    "NearbyDisplaysViewModel",
                    "query nearby displays while connecting or connected:" + display
            );
            repository.refreshDiscoveredDisplays();
            final int state = display.mActiveDisplayState;
            if (state != 0) {
                final InUseDisplay connectionInfo = new InUseDisplay();
                connectionInfo.display = display;
                if (state == 2) {
                    connectionInfo.mode = repository.displayHelper.getHdmiOrMiracastUiDisplayMode2();
                    connectionInfo.resolution = repository.getCurrentResolution();
                    connectionInfo.resolutionList = repository.getResolutionList();
                }
                connectionInfoLiveData.postValue(connectionInfo);
            }
        }
    }
}
