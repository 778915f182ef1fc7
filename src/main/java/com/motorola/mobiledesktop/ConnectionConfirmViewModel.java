package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class ConnectionConfirmViewModel extends ViewModel {
    public androidx.lifecycle.b clientLiveData;
    public CountdownTimer helper;
    public RemoteClient remoteClient;
    public String clientId;
    public String serviceName;
    public String deviceName;
    public boolean trusted;
    public boolean accepted;
    public final ConnectionStateTracker dispatcher;
    public final AppViewModel2 statusLiveData = new AppViewModel2();
    public final AppViewModel2 acceptedLiveData = new AppViewModel2();
    public final AppViewModel2 quitLiveData = new AppViewModel2();

    public ConnectionConfirmViewModel() {
        MotoDesktopLog.debug("ConnectionConfirmViewModel", "ConnectionConfirmViewModel() init");
        this.dispatcher = ConnectionDispatcher.INSTANCE;
    }

    /**
     * True only for a stored Boolean TRUE; an unset value counts as not accepted.
     */
    public final boolean isAccepted() {
        androidx.lifecycle.b bVar = this.acceptedLiveData;
        return (bVar == null || bVar.d() == null || !((Boolean) bVar.d()).booleanValue()) ? false : true;
    }

    /**
     * The quit flag is set on every path, so later calls skip dispatch until it is reset.
     */
    public final void acceptOrDenyService() {
        androidx.lifecycle.b quitData = this.quitLiveData;
        boolean isQuit = quitData.d() != null && ((Boolean) quitData.d()).booleanValue();
        MiscUtils.logConcatBool("acceptOrDenyService isQuit:", "ConnectionConfirmViewModel", isQuit);
        if (!isQuit) {
            androidx.lifecycle.b client = this.clientLiveData;
            // With no client posted nothing is sent, but quit is still set.
            if (client != null && client.d() != null) {
                // The countdown is stopped before dispatch; helper must be set whenever a client
                // is present.
                this.helper.cancel();
                // Accepts only when trusted and accepted; every other combination denies and
                // passes trusted along.
                if (this.trusted && isAccepted()) {
                    MobileDesktopApplication application = MobileDesktopApplication.instance;
                    FeatureFlags.getDispatcher(this.remoteClient.getServiceId(), application).acceptClient((RemoteClient) this.clientLiveData.d());
                } else {
                    RemoteClient remoteClient = this.remoteClient;
                    // Deny is skipped entirely when remoteClient is null.
                    if (remoteClient != null) {
                        MobileDesktopApplication application = MobileDesktopApplication.instance;
                        FeatureFlags.getDispatcher(remoteClient.getServiceId(), application).denyClient((RemoteClient) this.clientLiveData.d(), this.trusted);
                    }
                }
            }
        }
        quitData.i(Boolean.TRUE);
    }
}
