/*
 * List adapter for virtual-cast sessions backed by RdpServiceHelper, with service id 1, display
 * mode 2 and rdpType 2 on each bound holder. defaultConnect takes one of three paths from the
 * helper's current client: switch from another device after a delay, keep the same device and only
 * correct the display-mode setting, or start fresh at once. Each new connection writes display
 * mode 2, stamps source service 19 and service 1 on the client and sends an invite.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.LinkedList;
import java.util.List;

class VirtualCastListAdapter extends BaseListAdapter {

    private static final String TAG = "XTCards_VirtualCastListAdapter";

    public VirtualCastListAdapter(Context context, List<PairedDeviceConnectStateModel> dataList) {
        super(context, dataList, RdpServiceHelper.getInstance(context));
        statusTextResId = R.string.is_virtual_cast;
        mTargetServiceId = 1;
        mDisplayMode = 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int pos) {
        super.onBindViewHolder(viewHolder, pos);
        viewHolder.rdpType = 2;
    }

    /**
     * Runs the base connect first. Example: connected to A, choosing B stops A, then after
     * delayStartDuration() writes mode 2 and invites B; choosing A again only rewrites
     * extra_display_mode when it is not already 2; with nothing connected the invite goes out at
     * once. Always returns 0, including when the client is not found.
     */
    @Override
    public int defaultConnect(final BaseViewHolder holder, final String deviceId) {
        MotoDesktopLog.debug(TAG, "defaultConnect");
        super.defaultConnect(holder, deviceId);
        RemoteClient preRemoteClient = RdpServiceHelper.getInstance(mContext).remoteClient;
        if (preRemoteClient != null && !DeviceHelper.getInstance().isSameDevice(deviceId, preRemoteClient.getDeviceId())) {
            stopConnect(preRemoteClient.getDeviceId());
            // The client is looked up when the delayed task runs, and display mode 2 is written
            // before the null check, so the mode changes even if the device is gone.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                    VirtualPhoneManager.setDisplayModeSetting(2, MobileDesktopApplication.instance);
                    MotoDesktopLog.debug(TAG, "defaultConnect: " + "mode is " + ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target).displayMode);
                    if (remoteClient == null) {
                        return;
                    }
                    remoteClient.setSrcServiceId(19);
                    remoteClient.setServiceId(1);
                    RdpServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
                }
            }, delayStartDuration());
        } else if (preRemoteClient != null) {
            // Same device already connected: no new invite, only the display-mode setting is
            // brought to 2 when it differs.
            if (MotoDesktopCoreManager.getInstance(mContext).getSettingInt(0, 0, "extra_display_mode") != 2) {
                VirtualPhoneManager.setDisplayModeSetting(2, mContext);
            }
        } else {
            // Nothing connected: the same steps as the delayed path, run immediately.
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
            VirtualPhoneManager.setDisplayModeSetting(2, MobileDesktopApplication.instance);
            MotoDesktopLog.debug(TAG, "defaultConnect: " + "mode is " + ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target).displayMode);
            // A device that has left the repository is not invited.
            if (remoteClient == null) {
                return 0;
            }
            remoteClient.setSrcServiceId(19);
            remoteClient.setServiceId(1);
            RdpServiceHelper.getInstance(mContext).inviteConnect2(remoteClient);
        }
        return 0;
    }

    /**
     * Needs both a current RDP client and the virtual phone state machine in display mode 2 before
     * comparing devices, so a session in another display mode counts as not working for this list.
     */
    @Override
    public boolean isServiceOnWork(String deviceId) {
        RemoteClient preRemoteClient = RdpServiceHelper.getInstance(mContext).remoteClient;
        if (preRemoteClient != null && ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(mContext).target).displayMode == 2) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            LinkedList activities = MobileDesktopApplication.activities;
            return deviceHelper.isSameDevice(deviceId, preRemoteClient.getDeviceId());
        }
        return false;
    }

    @Override
    public void stopConnect(String deviceId) {
        RdpServiceHelper.getInstance(mContext).onSessionStart(deviceId);
    }
}
