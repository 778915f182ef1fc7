package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.trygeturl.TryGetUrlListener;

import java.util.ArrayList;

/**
 * Result of one turn-to-transfer uri lookup (FileShareManager.delayGetUrl): a found uri is sent
 * on channel to the target peer, the device whose id is target for channel 6 and otherwise the
 * first connected PC; no uri ends the share at once.
 */
public final class UriResultCallback implements TryGetUrlListener {
    public final int channel;
    public final FileShareManager manager;
    public final String target;

    public UriResultCallback(int channel, FileShareManager manager, String target) {
        this.channel = channel;
        this.manager = manager;
        this.target = target;
    }

    @Override
    public final void callbackFoundUri(String uri, Bitmap bitmap) {
        MotoDesktopLog.debug("FileShareManager", "callbackFoundUri channel=" + this.channel);
        ConnectivityManager2 connectivity = ConnectivityManager2.getInstance(this.manager.context);
        RemoteClient remoteClient = null;
        if (this.channel == 6 && !TextUtils.isEmpty(this.target)) {
            remoteClient = connectivity.findConnectedRemoteClient(this.target);
        } else {
            ArrayList clients = connectivity.getConnectedClients(2, true);
            if (!clients.isEmpty()) {
                remoteClient = (RemoteClient) clients.get(0);
            }
        }
        this.manager.sendToRemote(remoteClient, this.channel, uri);
    }

    @Override
    public final void callbackNotFound(boolean enterHideMode, int reason) {
        MotoDesktopLog.debug("FileShareManager", "callbackNotFound reason=" + reason + ", hide=" + enterHideMode);
        this.manager.abortTask();
    }
}
