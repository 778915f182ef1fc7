/*
 * Turn-to-transfer service helper built with service id 34 as a lazily created singleton. It
 * clears the stored default transfer device when that device's websocket closes, and sends a
 * start-animation message once port holds a nonzero value. Incoming messages are only logged, and
 * invitations and session starts are ignored.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileExSendData;

public final class TurnToTransferServiceHelper extends BaseServiceHelper {
    public static volatile TurnToTransferServiceHelper instance;
    public int port;

    public TurnToTransferServiceHelper(final Context context, final int sid) {
        super(context, sid);
    }

    public static TurnToTransferServiceHelper getInstance(final Context context) {
        // Double-checked locking on the volatile field builds a single instance. The first
        // caller's context, reduced to its application context, is kept, and later contexts are
        // ignored.
        if (instance == null) {
            synchronized(TurnToTransferServiceHelper.class) {
                if (instance == null) {
                    final TurnToTransferServiceHelper helper = new TurnToTransferServiceHelper(context, 34);
                    helper.context = context.getApplicationContext();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    public final void handleRemoteMsg(final RemoteClient client, final String msg) {
        MotoDesktopLog.info("TurnToTransferServiceHelper", "handleRemoteMsg jsonStr:" + msg + ", client:" + client);
    }

    @Override
    public final void handleWsClosed(final RemoteClient client) {
        final String defaultDeviceId = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getString("ttt_default_device_id", "");
        MotoDesktopLog.debug("TurnToTransferServiceHelper", "handleUnPair defaultDeviceId=" + defaultDeviceId + ", client=" + client);
        // Only when the closed client is the saved default device is that setting emptied and an
        // empty entry recorded for it in FileShareManager's pendingTasks. An empty saved id never
        // matches.
        if (!TextUtils.isEmpty(defaultDeviceId) && defaultDeviceId.equals(client.getDeviceId())) {
            MotoDesktopLog.info("TurnToTransferServiceHelper", "handleUnPair clear default device");
            Utils.setTttDefaultDeviceId(context, "");
            final FileShareManager instance = FileShareManager.getInstance(context);
            instance.pendingTasks.put(client.getDeviceId(), "");
        }
    }

    @Override
    public final void inviteConnect2(final RemoteClient client) {
        return;
    }

    @Override
    public final void onSessionStart(final String uuid) {
        return;
    }

    public final void sendStartAnimation(final RemoteClient client) {
        if (client == null) {
            MotoDesktopLog.warn("TurnToTransferServiceHelper", "sendStartAnimation client is null");
            return;
        }
        // port stays 0 until it is set elsewhere, and nothing is sent while it is 0.
        if (port == 0) {
            MotoDesktopLog.warn("TurnToTransferServiceHelper", "sendStartAnimation mPort is 0");
            return;
        }
        MotoDesktopLog.debug("TurnToTransferServiceHelper", "sendStartAnimation");
        final FileExSendData data = new FileExSendData("1.0.0", 147, port, 333);
        // The passed client object itself is changed to source service 34 and target service 2
        // before the send.
        client.setSrcServiceId(34);
        client.setServiceId(2);
        connectionManager.sendDataWithSource(client, data, false, false);
    }
}
