package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.RemoteMessageTask;

/**
 * The share hub's (file station's) link to R4 peers, service id 168: messages from a peer go to
 * FileStationR4Dispatcher.onReceiveRemoteMsg (RemoteMessageTask kind 0), a peer whose websocket
 * becomes available is reported online (SwitchRunnable2 kind 15), a failure with the offline bit
 * reports it offline (FailureReporter), and the dispatcher sends through RemoteSendTask on this
 * helper's executor. The R4 counterpart of the RFA-side FileStationHelper.
 */
public final class FileStationRemoteHandler extends BaseServiceHelper {
    public static FileStationRemoteHandler instance;
    /** Module (service id) of the file station's messages. */
    public final int defaultModule;

    public FileStationRemoteHandler(Context context) {
        super(context, 168);
        this.defaultModule = this.serviceId;
    }

    /**
     * The context is used only by the call that creates the instance.
     */
    public static synchronized FileStationRemoteHandler getInstance(Context context) {
        if (instance == null) {
            instance = new FileStationRemoteHandler(context);
        }
        return instance;
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        this.executor.execute(new RemoteMessageTask(this, str, remoteClient, 0));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleWsAvailable(RemoteClient remoteClient) {
        this.executor.execute(new SwitchRunnable2(remoteClient, 15));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleFailure(RemoteClient remoteClient, int i, String str) {
        this.executor.execute(new FailureReporter(i, remoteClient));
    }

    /** The PC starts file station sessions; the phone never invites. */
    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void inviteConnect2(RemoteClient remoteClient) {
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void onSessionStart(String str) {
        MotoDesktopLog.debug("FileStationHelper", "onSessionStart " + str);
    }
}
