/*
 * Lists paired devices for keyboard and mouse crossing and connects them through
 * UniversalControlServiceHelper with target service id 26. defaultConnect first stops a crossing
 * session held by another device and disconnects any screen share client. It then posts the invite
 * on the main thread, delayed only when a stop was issued. isServiceOnWork reports whether the
 * given device is the connected crossing client.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;

import java.util.List;

class CrossControlListAdapter extends BaseListAdapter {
    private static final String TAG = "XTCards_CrossControlListAdapter";

    public CrossControlListAdapter(Context context, List<PairedDeviceConnectStateModel> list) {
        super(context,list, UniversalControlServiceHelper.getInstance(context));
        statusTextResId = R.string.is_keyboard_mouse_tranverse;
        mTargetServiceId = 26;
    }

    /**
     * Disconnects any client connected through ScreenShareServiceHelper before a
     * crossing session starts.
     */
    private void releaseExtend() {
        ScreenShareServiceHelper.Companion manager = ScreenShareServiceHelper.Companion;
        RemoteClient client = manager.getInstance(mContext).getConnectedClient();
        if (client != null) {
            manager.getInstance(mContext).disconnect(client.getDeviceId());
        }
    }

    @Override
    public int defaultConnect(BaseListAdapter.BaseViewHolder holder, String deviceId) {
        super.defaultConnect(holder, deviceId);
        int ret = 0;
        RemoteClient connectedClient = UniversalControlServiceHelper.getInstance(mContext).getConnectedClient();
        boolean isReadyStop = false;
        // Reconnecting the same device skips the stop; a different connected device is stopped,
        // and the invite then waits delayStartDuration.
        if (connectedClient != null && !DeviceHelper.getInstance().isSameDevice(deviceId, connectedClient.getDeviceId())) {
            //already connected other client
            stopConnect(connectedClient.getDeviceId());
            isReadyStop = true;
        }

        // Runs on every connect, whether or not a crossing session was stopped.
        releaseExtend();
        //postDelay to start connect
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The client is looked up when the delayed task runs; if it is gone, no invite is
                // sent and nothing is reported.
                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                if (remoteClient !=null) {
                    remoteClient.setSrcServiceId(19);
                    remoteClient.setServiceId(26);
                    UniversalControlServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
                    MotoDesktopLog.debug(TAG, "onClick: service start connect");
                }
            }
        }, isReadyStop ? delayStartDuration() : 0);

        // Always 0, since the invite runs asynchronously.
        return ret;
    }

    @Override
    public void stopConnect(String clientId) {
        // Stopping is done through onSessionStart with the client id, as in MirrorCastListAdapter.
        UniversalControlServiceHelper.getInstance(mContext).onSessionStart(clientId);
    }

    @Override
    public boolean isServiceOnWork(String deviceId) {
        RemoteClient connectedClient = UniversalControlServiceHelper.getInstance(mContext).getConnectedClient();
        if (connectedClient != null && DeviceHelper.getInstance().isSameDevice(deviceId, connectedClient.getDeviceId())) {
            return true;
        }
        return false;
    }
}
