/*
 * Holds the state of a prompt that accepts or denies a remote client's connection, with LiveData
 * holders for status, acceptance and quitting. acceptOrDenyService is the single way out. Unless
 * quit is already flagged and provided a client value is present, it stops the countdown helper
 * and asks the service helper for the client's service to accept or deny. It then flags quit.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

public final class ConnectionConfirmViewModel extends ViewModel {
    public androidx.lifecycle.LiveData clientLiveData;
    public CountdownTimer helper;
    public RemoteClient remoteClient;
    public String clientId;
    public String serviceName;
    public String deviceName;
    public boolean trusted;
    public boolean responded;
    // Set up once per view model: the JSON of the requesting client from the intent.
    public boolean initialized;
    public String clientJson;
    public final ConnectionStateTracker dispatcher;
    public final AppViewModel2 statusLiveData = new AppViewModel2();
    public final AppViewModel2 acceptedLiveData = new AppViewModel2();
    public final AppViewModel2 quitLiveData = new AppViewModel2();

    public ConnectionConfirmViewModel() {
        MotoDesktopLog.debug("ConnectionConfirmViewModel", "ConnectionConfirmViewModel() init");
        // The tracker is read from CacheRegistry2 once, when the view model is created.
        this.dispatcher = CacheRegistry2.tracker;
    }

    /**
     * Only a stored Boolean TRUE counts as accepted; an unset value reads as false, so an
     * unanswered prompt takes the deny path.
     */
    public final boolean isAccepted() {
        androidx.lifecycle.LiveData bVar = this.acceptedLiveData;
        return (bVar == null || bVar.getValue() == null || !((Boolean) bVar.getValue()).booleanValue()) ? false : true;
    }

    public final void acceptOrDenyService() {
        androidx.lifecycle.MutableLiveData quitData = this.quitLiveData;
        // An unset quit value counts as not quit, so the first call goes through.
        boolean isQuit = quitData.getValue() != null && ((Boolean) quitData.getValue()).booleanValue();
        MiscUtils.logConcatBool("acceptOrDenyService isQuit:", "ConnectionConfirmViewModel", isQuit);
        if (!isQuit) {
            androidx.lifecycle.LiveData client = this.clientLiveData;
            if (client != null && client.getValue() != null) {
                // helper must already be set by this point; the countdown is stopped before any
                // reply is sent.
                this.helper.stop();
                // Accepts when accepted; otherwise denies and passes trusted along.
                if (isAccepted()) {
                    MobileDesktopApplication application = MobileDesktopApplication.instance;
                    ((BaseServiceHelper) FeatureFlags.getServiceHelper(this.remoteClient.getServiceId(), application)).acceptConnect((RemoteClient) this.clientLiveData.getValue());
                } else {
                    RemoteClient remoteClient = this.remoteClient;
                    if (remoteClient != null) {
                        MobileDesktopApplication application = MobileDesktopApplication.instance;
                        ((BaseServiceHelper) FeatureFlags.getServiceHelper(remoteClient.getServiceId(), application)).denyConnect((RemoteClient) this.clientLiveData.getValue(), this.trusted);
                    }
                }
            }
        }
        // Posted on every path, including the already-quit and no-client ones. postValue hands the
        // value to the main thread later, so getValue may still show the old value straight after
        // this call.
        quitData.postValue(Boolean.TRUE);
    }
}
