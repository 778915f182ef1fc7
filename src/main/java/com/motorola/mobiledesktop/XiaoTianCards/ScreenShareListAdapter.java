/*
 * List adapter for screen-share connections that plugs the screen-share service helper into
 * BaseListAdapter with its own status text and service id 202, and overrides the connect, stop and
 * is-working hooks. Connecting stops a session held by a different device and releases any
 * universal-control session, then starts the new connection after a delay that is zero unless a
 * stop was issued.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;

import java.util.LinkedList;
import java.util.List;

class ScreenShareListAdapter extends BaseListAdapter {
    private static final String TAG = "XTCards_ScreenShareListAdapter";

    public ScreenShareListAdapter(Context context, List<PairedDeviceConnectStateModel> dataList) {
        super(context, dataList, ScreenShareServiceHelper.Companion.getInstance(context));
        statusTextResId = R.string.is_extend_screen_on_pc;
        // The same id 202 is stamped onto the RemoteClient in defaultConnect.
        mTargetServiceId = 202;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Runs the base connect first. If a different device is connected, its session is stopped and
     * needStop makes the start wait delayStartDuration(); with the same device or none connected
     * the start is posted with delay 0. The client is looked up when the task runs, so a device
     * gone by then is skipped. Always returns 0.
     */
    @Override
    public int defaultConnect(final BaseViewHolder holder, final String deviceId) {
        super.defaultConnect(holder, deviceId);
        boolean needStop = false;
        RemoteClient preRemoteClient = ScreenShareServiceHelper.Companion.getInstance(mContext).getConnectedClient();
        if (preRemoteClient != null) {
            if (!DeviceHelper.getInstance().isSameDevice(deviceId, preRemoteClient.getDeviceId())) {
                stopConnect(preRemoteClient.getDeviceId());
                needStop = true;
            }
        }
        // The universal-control session is released in every case, before the start is posted.
        releaseCC();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                if (remoteClient != null) {
                    remoteClient.setServiceId(202);
                    ScreenShareServiceHelper.Companion.getInstance(mContext).startConnectOutSide(remoteClient);
                    MotoDesktopLog.debug(TAG, "onClick: " + "service start connect");
                }
            }
        }, needStop ? delayStartDuration() : 0);
        return 0;
    }

    /**
     * True only when the screen-share helper has a connected client that is the same device as
     * deviceId; with no client it is false.
     */
    @Override
    public boolean isServiceOnWork(String deviceId) {
        RemoteClient preRemoteClient = ScreenShareServiceHelper.Companion.getInstance(mContext).getConnectedClient();
        if (preRemoteClient != null) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            LinkedList activities = MobileDesktopApplication.activities;
            return deviceHelper.isSameDevice(deviceId, preRemoteClient.getDeviceId());
        }
        return false;
    }

    @Override
    public void stopConnect(String deviceId) {
        ScreenShareServiceHelper.Companion.getInstance(mContext).onSessionStart(deviceId);
    }

    /**
     * Ends any universal-control session through its connected client's device id; does nothing
     * when none is connected.
     */
    private void releaseCC() {
        RemoteClient preRemoteClient = UniversalControlServiceHelper.getInstance(mContext).getConnectedClient();
        if (preRemoteClient != null) {
            UniversalControlServiceHelper.getInstance(mContext).onSessionStart(preRemoteClient.getDeviceId());
        }
    }
}
