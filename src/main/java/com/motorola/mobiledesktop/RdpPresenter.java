package com.motorola.mobiledesktop;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.DisplayData;

import java.util.HashMap;

/**
 * View model of the remote-desktop (phone to PC, service id 1) quick-setting views (logs as
 * RdpFeatureViewModel): the RDP view of QuickSettingOnlineFragment and ScreenShareView. It
 * publishes the RDP connection of the current device as a ConnectResult (connectState 0 stopped,
 * 1 connecting, 2 connected, 3 failed; displayMode the screen mode) and keeps the info of the RDP
 * stream display, from which the resolution of a display mode is taken. The RDP service listener
 * (RemoteClientListenerAdapter kind 7) and the display listener (DisplayEventDispatcher2 kind 10)
 * are registered while the model lives. Written from its callers' use (a reading).
 */
public final class RdpPresenter extends ViewModel {
    public final LinkState linkState = LinkState.getInstance();
    public final MutableLiveData<ConnectResult> connectResult = new MutableLiveData<>();
    public final DisplayManager displayManager =
            (DisplayManager) MobileDesktopApplication.instance.getSystemService("display");
    /** Display id -> info of the RDP stream display, as DisplayService builds it. */
    public final HashMap<Integer, DisplayData.DisplayInfo> displayInfos = new HashMap<>();
    public final RemoteClientListenerAdapter serviceListener = new RemoteClientListenerAdapter(this, 7);
    public final DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 10);

    public RdpPresenter() {
        this.linkState.addServiceStatusListener(1, this.serviceListener);
        this.displayManager.registerDisplayListener(this.displayListener, new Handler(Looper.getMainLooper()));
        refreshDisplays();
    }

    /**
     * Publishes the RDP helper's present state: its connect status 4 is connected, 0 stopped and
     * any other connecting; the screen mode is the one LinkState reports for the client.
     */
    public final void refresh() {
        RdpServiceHelper rdpServiceHelper = this.linkState.connectService;
        RemoteClient remoteClient = rdpServiceHelper.remoteClient;
        int status = rdpServiceHelper.connectStatus;
        ConnectResult result = new ConnectResult();
        result.deviceId = remoteClient != null ? remoteClient.getDeviceId() : null;
        result.connectState = status == 4 ? 2 : status == 0 ? 0 : 1;
        result.displayMode = LinkState.getScreenMode(remoteClient);
        MotoDesktopLog.debug("RdpFeatureViewModel", "refresh:" + result);
        updateConnectResult(result);
    }

    public final void updateConnectResult(ConnectResult result) {
        this.connectResult.postValue(result);
    }

    /**
     * Re-reads the info of the RDP stream display (the virtual phone's display) while it exists.
     */
    public final void refreshDisplays() {
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        for (Display display : this.displayManager.getDisplays()) {
            int displayId = display.getDisplayId();
            if (VirtualPhoneManager.getInstance(application).isCurrentSession(displayId)) {
                DisplayData.DisplayInfo info = DisplayService.getInstance(application).buildDisplayInfo(display);
                if (info != null) {
                    this.displayInfos.put(displayId, info);
                }
            }
        }
    }

    /**
     * A change of the stream display may change the screen mode: the connect result is published
     * again.
     */
    public final void onDisplayUpdated(int displayId) {
        LogUtil.logDisplayIdWithTag(displayId, "onDisplayUpdated:", "RdpFeatureViewModel");
        refresh();
    }

    /**
     * The resolution of the stream display shown in the given display mode (0 mirror, 1 desktop,
     * 2 virtual), or null when no known display is in that mode.
     */
    public final MotoDisplayMode getDisplayMode(int displayMode) {
        for (DisplayData.DisplayInfo info : this.displayInfos.values()) {
            if (info != null && info.mode == displayMode) {
                return info.resolution;
            }
        }
        return null;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.linkState.removeServiceStatusListener(1, this.serviceListener);
        this.displayManager.unregisterDisplayListener(this.displayListener);
    }
}
