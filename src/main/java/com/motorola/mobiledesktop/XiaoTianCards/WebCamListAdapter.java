/*
 * List adapter for webcam sessions backed by WebcamServiceHelper with service id 3. Connecting to
 * a device other than the current webcam client stops that session and invites the new device
 * after delayStartDuration(); otherwise the invite goes out at once, even when the same device is
 * already connected. An invite sets source service 19 and service 3 on the client fetched from
 * RemoteClientManager and is skipped when no client is returned.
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
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import java.util.LinkedList;
import java.util.List;

class WebCamListAdapter extends BaseListAdapter {
    private static final String TAG = "XTCards_WebCamListAdapter";

    public WebCamListAdapter(Context context, List<PairedDeviceConnectStateModel> dataList) {
        super(context, dataList, WebcamServiceHelper.getInstance(context));
        statusTextResId = R.string.is_webcam_using;
        mTargetServiceId = 3;
    }

    /**
     * Runs the base connect first and always returns 0, whichever path is taken.
     */
    @Override
    public int defaultConnect(final BaseViewHolder holder, final String deviceId) {
        MotoDesktopLog.debug(TAG, "defaultConnect: " + "start connect");
        super.defaultConnect(holder, deviceId);
        RemoteClient preRemoteClient = WebcamServiceHelper.getInstance(mContext).getRemoteClient();
        if (preRemoteClient != null && !DeviceHelper.getInstance().isSameDevice(deviceId, preRemoteClient.getDeviceId())) {
            stopConnect(preRemoteClient.getDeviceId());
            // The client is looked up when the delayed task runs, not when it is posted.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                            if (remoteClient != null) {
                                remoteClient.setSrcServiceId(19);
                                remoteClient.setServiceId(3);
                                WebcamServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
                            }
                        }
                    }, delayStartDuration()
            );
        } else {
            // Reached with no current client or with the same device; no stop is issued.
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
            if (remoteClient != null) {
                remoteClient.setSrcServiceId(19);
                remoteClient.setServiceId(3);
                WebcamServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
            }
        }
        return 0;
    }

    /**
     * True only when a webcam client exists and it is the same device as deviceId.
     */
    @Override
    public boolean isServiceOnWork(String deviceId) {
        RemoteClient preRemoteClient = WebcamServiceHelper.getInstance(mContext).getRemoteClient();
        if (preRemoteClient != null) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            LinkedList activities = MobileDesktopApplication.activities;
            return deviceHelper.isSameDevice(deviceId, preRemoteClient.getDeviceId());
        }
        return false;
    }

    @Override
    public void stopConnect(String deviceId) {
        WebcamServiceHelper.getInstance(mContext).onSessionStart(deviceId);
    }
}
