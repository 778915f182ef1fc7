/*
 * Lists paired devices for phone screen sharing over RDP, with target service id 1 and display
 * mode 0. defaultConnect handles three cases: if another device is connected, it is stopped and
 * the invite is posted after delayStartDuration; if the same device is connected, only the display
 * mode setting is forced back to 0; with no connection, the mode is set to 0 and the invite is
 * sent at once. isServiceOnWork counts a device as sharing only in mode 0.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.List;

/*
List model manager
 */
class MirrorCastListAdapter extends BaseListAdapter {
    private static final String TAG = "XTCards_MirrorCastListAdapter";

    public MirrorCastListAdapter(Context context, List<PairedDeviceConnectStateModel> list) {
        super(context,list, RdpServiceHelper.getInstance(context));
        statusTextResId = R.string.is_screen_sharing;
        mTargetServiceId = 1;
        mDisplayMode = 0;  //RDP
    }

	@Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set after the base bind so each card here is marked as RDP type 0.
        holder.rdpType = 0;
    }

    @Override
    public int defaultConnect(BaseViewHolder holder, String deviceId) {
        MotoDesktopLog.debug(TAG, "defaultConnect: start connect");
        int ret = 0;
        super.defaultConnect(holder, deviceId);
        RemoteClient connectedClient = RdpServiceHelper.getInstance(mContext).remoteClient;
        // Example: if B is connected and B is clicked, the middle branch runs; if B is connected
        // and A is clicked, B is stopped first.
        if (connectedClient != null && !DeviceHelper.getInstance().isSameDevice(deviceId, connectedClient.getDeviceId())) {
            //already connected other client
            stopConnect(connectedClient.getDeviceId());
            //postDelay to start connect
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                    // If the device disappears during the delay, neither the mode nor the invite
                    // is changed.
                    if (remoteClient == null) {
                        return;
                    }
                    VirtualPhoneManager.setDisplayModeSetting(0, MobileDesktopApplication.instance);
                    VirtualPhoneStateMachine svm = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target;
                    MotoDesktopLog.debug(TAG, "defaultConnect: mode is " + svm.displayMode);
                    remoteClient.setSrcServiceId(19);
                    // Service 1 matches mTargetServiceId.
                    remoteClient.setServiceId(1);
                    RdpServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
                }
            }, delayStartDuration());
        } else if (connectedClient != null) {
            // Reads extra_display_mode with default 0 and writes 0 only when it differs, leaving
            // the existing session in place.
            int mode = MotoDesktopCoreManager.getInstance(mContext).getSettingInt(0, 0, "extra_display_mode");
            if (mode != 0) {
                VirtualPhoneManager.setDisplayModeSetting(0, mContext);
            }
        } else {
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
            // The mode is set before the null check, so it changes even when no client is found
            // for deviceId.
            VirtualPhoneManager.setDisplayModeSetting(0, MobileDesktopApplication.instance);
            VirtualPhoneStateMachine svm = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target;
            MotoDesktopLog.debug(TAG, "defaultConnect: mode is " + svm.displayMode);
            if (remoteClient == null) {
                return ret;
            }
            remoteClient.setSrcServiceId(19);
            remoteClient.setServiceId(1);
            RdpServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
        }
        return ret;
    }

    @Override
    public boolean isServiceOnWork(String deviceId) {
        RemoteClient connectedClient = RdpServiceHelper.getInstance(mContext).remoteClient;
        if (connectedClient != null) {
            VirtualPhoneStateMachine svm = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target;
            // A connection in any mode other than 0 does not count as working here.
            if (svm.displayMode == 0
                    && DeviceHelper.getInstance().isSameDevice(deviceId, connectedClient.getDeviceId())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void stopConnect(String clientId) {
        // Used by defaultConnect to end another device's session before reconnecting.
        RdpServiceHelper.getInstance(mContext).onSessionStart(clientId);
    }
    

}
