package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helper of the pairing service (service id 19): invites a paired device to connect and tracks
 * the clients whose connect is in progress. A client stays in clients from the invite until it
 * connects, fails or is cancelled; the dashboard shows such devices as connecting.
 */
public final class PairServiceHelper extends BaseServiceHelper {
    private static final String TAG = "PairServiceHelper";
    /**
     * Failure code reported to listeners for a cancelled connect; SyncConnectViewModel maps it to
     * its own "cancelled" result instead of the error dialog.
     */
    public static final int CODE_CANCELLED = 1879048192;
    public static volatile PairServiceHelper instance;
    /**
     * The clients being connected, guarded by the list itself.
     */
    public final ArrayList clients = new ArrayList();
    /**
     * Set by the barcode connecting screen when the user cancels; the next connect start is then
     * dropped and reported as cancelled.
     */
    public volatile boolean connectCancelled;

    public PairServiceHelper(Context context) {
        super(context, 19);
    }

    public static PairServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PairServiceHelper.class) {
                if (instance == null) {
                    instance = new PairServiceHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onSessionStart(String str) {
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String jsonStr) {
        MotoDesktopLog.debug(TAG, "handleRemoteMsg jsonStr:" + jsonStr + ", client:" + remoteClient);
    }

    /**
     * Runs the invite on the helper's executor (PairServiceTask kind 0).
     */
    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        this.connectCancelled = false;
        this.executor.execute(new PairServiceTask(this, remoteClient, 0));
    }

    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        this.executor.execute(new PairServiceTask(this, remoteClient, 1));
    }

    /**
     * A failure ends the connect of that client: it leaves clients and listeners get the failure.
     */
    @Override
    public final void handleFailure(RemoteClient remoteClient, int code, String reason) {
        RemoteClient client = removeClient(remoteClient.getDeviceId());
        MotoDesktopLog.debug(TAG, "handleFailure code:" + code + ", reason:" + reason + ", connectingClient:" + client);
        notifyFailure(remoteClient, code, reason);
    }

    /**
     * Tells the listeners that the invite started and sends the invite to the remote pairing
     * service. A connect cancelled before it started is reported as cancelled instead.
     */
    public final void startConnect(RemoteClient remoteClient) {
        if (this.connectCancelled) {
            this.connectCancelled = false;
            MotoDesktopLog.debug(TAG, "startConnect cancelled:" + remoteClient);
            removeClient(remoteClient.getDeviceId());
            onClientCancelled(remoteClient);
            return;
        }
        MotoDesktopLog.debug(TAG, "startConnect:" + remoteClient);
        notifyStart(remoteClient);
        this.connectionManager.sendDataWithSource(remoteClient, new BaseServiceData("1", 1), false, false);
    }

    /**
     * The client is connected: it leaves clients and listeners get onConnect.
     */
    public final void notifyConnected(RemoteClient remoteClient) {
        removeClient(remoteClient.getDeviceId());
        notifyConnect(remoteClient);
    }

    public final void onClientCancelled(RemoteClient remoteClient) {
        MotoDesktopLog.debug(TAG, "onClientCancelled:" + remoteClient);
        notifyFailure(remoteClient, CODE_CANCELLED, "connect cancelled");
    }

    /**
     * The connecting client of the same device, or null.
     */
    public final RemoteClient findClient(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        synchronized (this.clients) {
            for (RemoteClient client : (ArrayList<RemoteClient>) this.clients) {
                if (DeviceHelper.getInstance().isSameDevice(client.getDeviceId(), deviceId)) {
                    return client;
                }
            }
        }
        return null;
    }

    private RemoteClient removeClient(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        synchronized (this.clients) {
            Iterator it = this.clients.iterator();
            while (it.hasNext()) {
                RemoteClient client = (RemoteClient) it.next();
                if (DeviceHelper.getInstance().isSameDevice(client.getDeviceId(), deviceId)) {
                    it.remove();
                    return client;
                }
            }
        }
        return null;
    }
}
