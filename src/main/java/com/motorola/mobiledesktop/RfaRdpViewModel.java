/*
 * View model that shows the remote desktop connection state through four AppViewModel2 holders:
 * connect result, orientation label, display mode and offered resolutions. It passes connect,
 * display-mode and resolution requests to the shared DelegateType and its rdpHelper. Its
 * RdpStateListener is added to the manager's listener list in the constructor and removed in
 * onCleared, so the registration lasts as long as the view model. In display mode 1 the
 * MotoDisplayMode held in displayMode goes along with each request, and other modes go without it.
 * updateRdpData fills the holders from the helper's display data for the matching device.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.RdpData;
import com.motorola.readyforassist.service.RdpServiceHelper;

import java.util.ArrayList;

import org.java_websocket.WebSocket;

public final class RfaRdpViewModel extends ViewModel {
    public String selectedDeviceId;
    /**
     * The four holders are only set with postValue from the methods below.
     */
    public final AppViewModel2 connectResult = new AppViewModel2();
    public final AppViewModel2 orientation = new AppViewModel2();
    public final AppViewModel2 displayMode = new AppViewModel2();
    public final AppViewModel2 resolutions = new AppViewModel2();
    /**
     * The same instance is added in the constructor and removed in onCleared, so removal finds the
     * entry that was added.
     */
    public final RdpStateListener stateListener = new RdpStateListener(this, 1);
    /**
     * Every method reaches the connection helper through this manager's rdpHelper field.
     */
    public final DelegateType rdpManager = DelegateType.getInstance();

    public RfaRdpViewModel() {
        this.rdpManager.listeners.add(this.stateListener);
    }

    public final void postConnectResult() {
        DelegateType delegateType = this.rdpManager;
        ReadyForDevice readyForDevice = delegateType.rdpHelper.currentDevice;
        AppViewModel2 appViewModel2 = this.connectResult;
        // With no current device the holder is set to null, and no state or display mode is read.
        if (readyForDevice == null) {
            appViewModel2.postValue(null);
            return;
        }
        ConnectResult pairedDeviceConnectStateModel = new ConnectResult();
        pairedDeviceConnectStateModel.deviceId = readyForDevice.getDeviceId();
        // 0: inactive, 1: connecting, 2: connected
        if (!delegateType.isRdpCurrentDevice(readyForDevice.getDeviceId())) {
            pairedDeviceConnectStateModel.connectState = 0;
        } else if (delegateType.isRdpDevice(readyForDevice.getDeviceId())) {
            pairedDeviceConnectStateModel.connectState = 1;
        } else {
            // A device that is current but neither connecting nor connected keeps ConnectResult's
            // default connectState.
            String connectedId = readyForDevice.getDeviceId();
            if (delegateType.rdpHelper.isConnectedTo(connectedId)) {
                pairedDeviceConnectStateModel.connectState = 2;
            }
        }
        String currentId = readyForDevice.getDeviceId();
        // The display mode is read for the same id whatever the connect state.
        pairedDeviceConnectStateModel.displayMode = delegateType.rdpHelper.getCurrentDisplayMode(currentId);
        MotoDesktopLog.debug("RfaRdpViewModel", "postConnectResult:" + pairedDeviceConnectStateModel);
        appViewModel2.postValue(pairedDeviceConnectStateModel);
    }

    public final void startConnect(PairedDeviceConnectStateModel device, int mode) {
        if (device != null) {
            // The remote client is looked up by the device id passed in, not by the helper's
            // current device.
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(device.deviceId);
            LogUtil.debugValue(mode, "startConnect displayMode:", "RfaRdpViewModel");
            DelegateType delegateType = this.rdpManager;
            // In mode 1 the helper also gets the resolution now held in displayMode, which is null
            // if nothing has been posted yet.
            if (mode == 1) {
                AppViewModel2 appViewModel2 = this.displayMode;
                if (appViewModel2 != null) {
                    MotoDisplayMode motoDisplayMode = (MotoDisplayMode) appViewModel2.getValue();
                    RdpServiceHelper serviceHelper = delegateType.rdpHelper;
                    // Both helper fields are set before connectRdp is called.
                    serviceHelper.currentDisplayMode = mode;
                    serviceHelper.displayMode = motoDisplayMode;
                    delegateType.connectRdp(remoteClient);
                    return;
                }
            }
            // Other modes only record the mode number and leave the helper's displayMode as it
            // was.
            delegateType.rdpHelper.currentDisplayMode = mode;
            delegateType.connectRdp(remoteClient);
            return;
        }
        MotoDesktopLog.warnNoDetail("RfaRdpViewModel", "startConnect error currentDevice is null");
    }

    public final void switchDisplayMode(PairedDeviceConnectStateModel device, int mode) {
        if (device == null) {
            MotoDesktopLog.warnNoDetail("RfaRdpViewModel", "switchRdpDisplayMode device is null");
            return;
        }
        DelegateType delegateType = this.rdpManager;
        // As in startConnect, only mode 1 passes the held resolution; other modes pass null.
        if (mode == 1) {
            AppViewModel2 appViewModel2 = this.displayMode;
            if (appViewModel2 != null) {
                String str = device.deviceId;
                MotoDisplayMode motoDisplayMode = (MotoDisplayMode) appViewModel2.getValue();
                delegateType.rdpHelper.switchDisplayMode(mode, motoDisplayMode, str);
                return;
            }
        }
        String str2 = device.deviceId;
        delegateType.rdpHelper.switchDisplayMode(mode, null, str2);
    }

    public final void switchResolution(String deviceId, MotoDisplayMode resolution) {
        // The holders are updated before any checks, so the UI shows the new resolution even if
        // nothing is sent. A null resolution throws at the width check.
        this.displayMode.postValue(resolution);
        // Width above height reads as landscape and anything else as portrait, so 1920x1080 is
        // landscape and 1080x1920 or 1080x1080 is portrait.
        this.orientation.postValue(resolution.width > resolution.height ? MobileDesktopApplication.instance.getString(R.string.pc_display_orientation_landscape) : MobileDesktopApplication.instance.getString(R.string.pc_display_orientation_portrait));
        DelegateType delegateType = this.rdpManager;
        // The resolution is sent only when the device is in mode 1, the helper is connected to it
        // and a valid WebSocket exists; each failed check only logs.
        if (delegateType.rdpHelper.getCurrentDisplayMode(deviceId) == 1) {
            RdpServiceHelper serviceHelper = delegateType.rdpHelper;
            if (serviceHelper.isConnectedTo(deviceId)) {
                // The socket is looked up by the helper's current device id, not by the deviceId
                // argument.
                String currentId = serviceHelper.currentDevice.getDeviceId();
                WebSocket connection = ((MotoConnectivityManager) serviceHelper.first).getValidWebSocket(currentId);
                if (connection != null) {
                    serviceHelper.displayMode = resolution;
                    // The first argument is the helper's current mode plus one, so mode 1 gives 2.
                    RdpData rdpData = new RdpData(serviceHelper.currentDisplayMode + 1, 33);
                    rdpData.setResolution(new RdpData.ResolutionData(resolution.width, resolution.height));
                    MotoDesktopLog.debug("RdpServiceHelper", "switchResolution rdpData:" + rdpData);
                    MotoConnectivityManager.sendWsData(connection, new WsData<>("10", Utils.getNonceDeviceId(serviceHelper.context), 1, rdpData));
                } else {
                    MotoDesktopLog.warn("RdpServiceHelper", "switchResolution conn is null");
                }
            } else {
                MotoDesktopLog.warn("RdpServiceHelper", "switchResolution rdp is not connected");
            }
        } else {
            MotoDesktopLog.warnNoDetail("RfaRdpViewModel", "switchDesktopResolution is not desktop");
        }
    }

    public final void updateRdpData(String deviceId) {
        RdpDisplayData rdpDisplayData;
        DelegateType delegateType = this.rdpManager;
        RdpServiceHelper serviceHelper = delegateType.rdpHelper;
        // Display data is used only when the helper's current device is the same device as
        // deviceId by DeviceHelper.isSameDevice; otherwise the method returns without posting
        // anything.
        if (serviceHelper.currentDevice == null || !DeviceHelper.getInstance().isSameDevice(serviceHelper.currentDevice.getDeviceId(), deviceId)) {
            rdpDisplayData = null;
        } else {
            rdpDisplayData = serviceHelper.displayData;
        }
        if (rdpDisplayData == null || rdpDisplayData.getDisplayInfo() == null) {
            return;
        }
        MotoDesktopLog.debug("RfaRdpViewModel", "updateRdpData:" + rdpDisplayData);
        MotoDisplayMode motoDisplayMode = rdpDisplayData.getDisplayInfo().resolution;
        // Stays true when the current resolution is null, so offered modes are then listed
        // landscape.
        boolean landscape = true;
        if (motoDisplayMode != null) {
            this.orientation.postValue(motoDisplayMode.width > motoDisplayMode.height ? MobileDesktopApplication.instance.getString(R.string.pc_display_orientation_landscape) : MobileDesktopApplication.instance.getString(R.string.pc_display_orientation_portrait));
            this.displayMode.postValue(motoDisplayMode);
            DeviceBean deviceBean = delegateType.rdpHelper.currentDevice;
            if (deviceBean != null) {
                Context context = MobileDesktopApplication.instance;
                String realDeviceId = deviceBean.getRealDeviceId();
                String defaultStringValue = Utils.defaultStringValue;
                // The current resolution is saved as JSON under a key built from
                // rfa_last_resolution_ and the device's real id; apply writes it in the
                // background.
                SharedPreferences.Editor edit = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                edit.putString(LogFormatter2.concat("rfa_last_resolution_", realDeviceId), new Gson().toJson(motoDisplayMode));
                edit.apply();
            }
            // As with the label above, a square resolution counts as portrait here. So 1080x1080
            // shows "portrait" and offers portrait modes.
            if (motoDisplayMode.width <= motoDisplayMode.height) {
                landscape = false;
            }
        }
        // Offered modes are posted even when the current resolution is null.
        if (rdpDisplayData.getDisplayInfo().resolutions != null) {
            MotoDisplayMode[] array = rdpDisplayData.getDisplayInfo().resolutions;
            ArrayList arrayList = new ArrayList();
            // Orient every offered mode the same way as the current resolution
            for (MotoDisplayMode candidate : array) {
                if (landscape) {
                    // Landscape puts the larger side first, so 1080x1920 becomes 1920x1080; fps is
                    // kept.
                    arrayList.add(new MotoDisplayMode(Math.max(candidate.width, candidate.height), Math.min(candidate.width, candidate.height), candidate.fps));
                } else {
                    arrayList.add(new MotoDisplayMode(Math.min(candidate.width, candidate.height), Math.max(candidate.width, candidate.height), candidate.fps));
                }
            }
            // A new list is posted on each call.
            this.resolutions.postValue(arrayList);
        }
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        RdpStateListener rdpStateListener = this.stateListener;
        // Removing the listener stops the shared manager's list from holding this view model after
        // it is cleared.
        this.rdpManager.listeners.remove(rdpStateListener);
    }
}
