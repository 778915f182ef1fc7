package com.motorola.mobiledesktop;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

/**
 * Subclasses implement connect(). onCleared detaches connectionListener from the service helper
 * obtained at construction.
 */
public abstract class BaseConnectingViewModel extends ViewModel {
    public final AppViewModel2 connectStateLiveData = new AppViewModel2();
    public final AppViewModel2 messageLiveData = new AppViewModel2();
    public final AppViewModel2 jumpHomeLiveData = new AppViewModel2();
    public final AppViewModel2 dataLiveData = new AppViewModel2();
    public String deviceAddress;
    public int connectState = 0;
    public String deviceName;
    public final RemoteClientListenerAdapter connectionListener = new RemoteClientListenerAdapter(this, 1);
    public BaseServiceHelper mobileDesktopService = PairServiceHelper.getInstance(MobileDesktopApplication.instance);

    public void onDeviceChanged(String address) {
    }

    public abstract void connect();

    public final void jumpHome() {
        Boolean jump = (Boolean) jumpHomeLiveData.getValue();
        MotoDesktopLog.debug("BaseConnectingViewModel", "jumpHomeLiveData value:" + jump);
        // TRUE is passed on only when the stored value is null or false, so repeated calls after
        // the first do not set it again.
        if (null == jump || !jump) {
            jumpHomeLiveData.postValue(Boolean.TRUE);
        }
    }

    public final void setConnectState(int state) {
        Integer localState = (Integer) connectStateLiveData.getValue();
        MotoDesktopLog.debug("BaseConnectingViewModel", "setConnectStateLiveData state:" + state + ", value:" + localState);
        // Only a changed state is passed on. The null check prevents unboxing a null Integer in
        // the comparison.
        if (localState == null || localState != state) {
            connectStateLiveData.postValue(state);
        }
    }

    /**
     * Records the name of the device being connected and shows it (messageLiveData is the device
     * name in ParingActivity). With a name set, a later connect gives state 3
     * (RemoteClientListenerAdapter kind 1), without one state 1.
     */
    public final void updateDeviceName(String name) {
        deviceName = name;
        postMessage(name);
    }

    /**
     * A connection already exists: the same states as RemoteClientListenerAdapter kind 1 gives
     * for a matching version (1 with no device name yet, else 3).
     */
    public final void onConnected() {
        setConnectState(TextUtils.isEmpty(deviceName) ? 1 : 3);
    }

    public final void postMessage(String message) {
        messageLiveData.postValue(message);
    }

    public void resetConnectState() {
        // After a reset to null, the next setConnectState passes its value on even if it equals
        // the earlier one.
        connectStateLiveData.postValue(null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mobileDesktopService.removeServiceStatusListener(connectionListener);
    }
}
