/*
 * Runs the RecyclerView list of paired devices for streaming one app package to another device,
 * built on BaseListAdapter's connection rows. The constructor registers a callback with
 * AppStreamManager, and each stream change runs onListRefresh. That method picks the affected row
 * and sends it a FRESH_STREAMING_APP_ICON partial update, whose bind either switches the row to
 * the stopped state or refreshes its horizontal icon list of opened apps. defaultConnect stops a
 * stream on another device before launching the package. UI changes for failure and stop are
 * posted to the main executor or to the service's local handler, and dispose unregisters the
 * callback.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.motorola.mobiledesktop.Action2;
import com.motorola.mobiledesktop.AppTaskInfo;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;

import java.util.ArrayList;
import java.util.List;

class AppStreamListAdapter extends BaseListAdapter {
    private static final String TAG = "XTCards_AppStreamListAdapter";

    /**
     * Payload key sent by notifyIconChanged and matched in the payload bind, so a stream change
     * redraws only the icon part of a row.
     */
    private static final String FRESH_STREAMING_APP_ICON = "fresh_streaming_app_icon";

    private final String component = "LaunchAction";
    private final int userId = 0;

    private AppStreamManager mAppStreamManager;

    /**
     * When null, defaultConnect returns the 1610612737 failure code and isServiceOnWork reports
     * false.
     */
    private final String mPackageName;
    private Action2 mAppStreamCallback;

    /**
     * The listener added here stays registered with the shared AppStreamManager until dispose
     * removes it.
     */
    public AppStreamListAdapter(Context context, List<PairedDeviceConnectStateModel> devices, String packageName) {
        super(context, devices, AppStreamHelper.getInstance(context));
        this.mPackageName = packageName;
        this.statusTextResId = R.string.is_app_crossing;
        this.mTargetServiceId = 15;
        mAppStreamCallback = () -> {
            onListRefresh();
        };
        mAppStreamManager = AppStreamManager.getInstance(context);
        this.mAppStreamManager.addListener(mAppStreamCallback);
    }

    /**
     * Each position gets its own view type, so onCreateViewHolder runs once per row and receives
     * the position as viewType, which is what it logs.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Seeds the row's icon adapter with the opened apps only when a stream is active and the
     * in-use client is this holder's device; every other row starts with an empty list.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.logValue(viewType, "onCreateViewHolder: this item position is ", TAG);
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        List<AppTaskInfo> streamingApps = new ArrayList<>();
        boolean isCurrentRdp = false;
        if (AppStreamManager.getInstance(mContext).getOpenedAppInfos().size() > 0) {
            RemoteClient client = AppStreamHelper.getInstance(mContext).getInUseClientCopy();
            if (client != null && mDeviceHelper.isSameDevice(client.getDeviceId(), holder.deviceId)) {
                isCurrentRdp = true;
            }
        }
        if (isCurrentRdp) {
            streamingApps = AppStreamManager.getInstance(mContext).getOpenedAppInfos();
        }
        AppStreamIconAdapter iconAdapter = new AppStreamIconAdapter(mContext, streamingApps);
        holder.iconList.setAdapter(iconAdapter);
        holder.iconList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    /**
     * A FRESH_STREAMING_APP_ICON payload from onListRefresh redraws only the stream part. With no
     * opened apps left, the row shows the stopped state and its model is marked Stop. Either way,
     * the icon list is refreshed afterwards.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (payload.equals(FRESH_STREAMING_APP_ICON)) {
                        if (AppStreamManager.getInstance(mContext).getOpenedAppInfos().isEmpty()) {
                            handleStopConnectUI(holder, true);
                            mDevices.get(position).setServiceStatus(DeviceStatus.ServiceStatus.Stop);
                        } else {
                            holder.iconList.setVisibility(View.VISIBLE);
                        }
                        addAppList(holder);
                    }
                }
            }
        }
    }

    /**
     * A full bind shows the icon list only for a row whose holder is flagged as streaming, which
     * defaultConnect sets and applyStopUI clears.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!holder.isOnRdp) {
            holder.iconList.setVisibility(View.GONE);
        } else {
            holder.iconList.setVisibility(View.VISIBLE);
            addAppList(holder);
        }
    }

    /**
     * The list read here is used only for the size log. updateIconAdapter reads it again when the
     * posted task runs. If mContext is not a MyWidgetsService, the cast fails, the exception is
     * logged, and the icons stay unchanged.
     */
    private void addAppList(BaseViewHolder holder) {
        List<AppTaskInfo> streamingApps = AppStreamManager.getInstance(mContext).getOpenedAppInfos();
        MotoDesktopLog.log(TAG, "addAppList: size:" + streamingApps.size());
        try {
            ((MyWidgetsService) mContext).getHandlerLocal().post(() -> updateIconAdapter(holder));
        } catch (Exception e) {
            MotoDesktopLog.log(TAG, "addAppList: add app icon list fail: " + e.getMessage());
        }
    }

    /**
     * Assumes the list still holds the AppStreamIconAdapter installed in onCreateViewHolder.
     */
    void updateIconAdapter(BaseViewHolder holder) {
        AppStreamIconAdapter iconAdapter = (AppStreamIconAdapter) holder.iconList.getAdapter();
        List<AppTaskInfo> streamingApps = mAppStreamManager.getOpenedAppInfos();
        iconAdapter.updateStreamingBeanList(streamingApps);
    }

    /**
     * Launch step run after the delay in defaultConnect. If the client lookup finds nothing for
     * deviceId, no request is sent.
     */
    void connectStreamApp(String deviceId) {
        RemoteClientManager mgr = RemoteClientManager.getInstance();
        RemoteClient client = mgr.getRemoteClient2(deviceId);
        if (client != null) {
            AppStreamRequest info = new AppStreamRequest(mPackageName, 0, null);
            client.setSrcServiceId(19);
            client.setServiceId(15);
            AppStreamHelper.getInstance(mContext).connectWithLaunchInfo(client, info);
        }
    }

    /**
     * Code 268435456 shows the "another device connected" text, and 1610612737 (what
     * defaultConnect returns without a package) shows the "no app" text. Any other code falls
     * through to "no device". The button and icon list are hidden.
     */
    void applyFailUI(BaseViewHolder holder, int fail) {
        holder.textStatus.setVisibility(View.VISIBLE);
        if (fail == 268435456) {
            holder.textStatus.setText(R.string.xiaotian_fail_another_device_connected);
        } else if (fail == 1610612737) {
            holder.textStatus.setText(R.string.fail_no_app);
        } else {
            holder.textStatus.setText(R.string.fail_no_device);
        }

        holder.textStatus.setTextColor(mContext.getResources().getColor(R.color.fixed_error_color, null));
        holder.button.setVisibility(View.GONE);
        holder.iconList.setVisibility(View.GONE);
    }

    /**
     * Clearing isOnRdp makes the next full bind keep the icon list hidden.
     */
    static void applyStopUI(BaseViewHolder holder) {
        holder.isOnRdp = false;
        holder.textStatus.setText(R.string.stopped);
        holder.button.setVisibility(View.GONE);
        holder.textStatus.setVisibility(View.VISIBLE);
        holder.iconList.setVisibility(View.GONE);
    }

    /**
     * Returns 0 once a connect is started or skipped, and 1610612737 when there is no package to
     * launch. isOnRdp is set before the launch so later binds show the icon list.
     */
    @Override
    public int defaultConnect(BaseViewHolder holder, String deviceId) {
        super.defaultConnect(holder, deviceId);
        if (mPackageName == null) {
            return 1610612737;
        }
        MotoDesktopLog.log(TAG, "defaultConnect: start connect app streaming");
        holder.isOnRdp = true;
        RemoteClient rdpInfo = AppStreamHelper.getInstance(mContext).getInUseClientCopy();
        // When another device holds the stream, every opened app is stopped first. The launch
        // waits delayStartDuration() so the stop can finish before the new connect begins.
        if (rdpInfo != null && !DeviceHelper.getInstance().isSameDevice(deviceId, rdpInfo.getDeviceId())) {
            stopConnect(rdpInfo.getDeviceId());
            // Connect only after the running stream on the other device has been stopped
            new Handler(Looper.getMainLooper()).postDelayed(() -> connectStreamApp(deviceId), delayStartDuration());
        } else {
            RemoteClientManager mgr = RemoteClientManager.getInstance();
            RemoteClient client = mgr.getRemoteClient2(deviceId);
            if (client != null) {
                AppStreamRequest info = new AppStreamRequest(mPackageName, 0, null);
                client.setSrcServiceId(19);
                client.setServiceId(15);
                AppStreamHelper.getInstance(mContext).connectWithLaunchInfo(client, info);
            }
        }
        return 0;
    }

    /**
     * deviceId is not used: all opened apps are stopped, whichever device runs them.
     */
    @Override
    public void stopConnect(String deviceId) {
        final AppStreamHelper helper = AppStreamHelper.getInstance(mContext);
        AppStreamManager.getInstance(helper.context).stopAllOpenedApps2();
    }

    private void notifyIconChanged(int position) {
        notifyItemChanged(position, FRESH_STREAMING_APP_ICON);
    }

    /**
     * Finds the row to refresh. While a client is in use, it takes the row matching that device.
     * Otherwise it takes the first row still in Connect status, so a stream that just ended can
     * switch that row to stopped.
     */
    private void onListRefresh() {
        int position = -1;
        RemoteClient rdpInfo = AppStreamHelper.getInstance(mContext).getInUseClientCopy();
        if (rdpInfo != null) {
            for (int i = 0; i < mDevices.size(); i++) {
                PairedDeviceConnectStateModel device = mDevices.get(i).getDevice();
                if (mDeviceHelper.isSameDevice(device.deviceId, rdpInfo.getDeviceId())) {
                    position = i;
                    break;
                }
            }
        } else {
            // Reached only when no client is in use.
            for (int i = 0; i < mDevices.size(); i++) {
                if (mDevices.get(i).getServiceStatus() == DeviceStatus.ServiceStatus.Connect) {
                    position = i;
                    break;
                }
            }
        }
        LogUtil.logValue(position, "onListRefresh position:", TAG);
        // -1 means no row matched, so nothing is notified. A negative result from the view-holder
        // lookup also skips the notification.
        if (position != -1) {
            final int finalPos = findViewHolderForAdapterPosition(position);
            if (finalPos >= 0) {
                // Posted to the main executor so the adapter notification runs on the main thread,
                // whichever thread the stream callback came from.
                mContext.getMainExecutor().execute(() -> {
                    notifyIconChanged(finalPos);
                });
            }
        }
    }

    /**
     * True only when a package is set, a client is in use, that client is deviceId's device, and
     * the opened apps contain the package, compared case-insensitively.
     */
    @Override
    public boolean isServiceOnWork(String deviceId) {
        RemoteClient rdpInfo = AppStreamHelper.getInstance(mContext).getInUseClientCopy();
        if (mPackageName == null || rdpInfo == null) {
            return false;
        }
        if (!DeviceHelper.getInstance().isSameDevice(deviceId, rdpInfo.getDeviceId())) {
            return false;
        }
        List<AppTaskInfo> streamingApps = mAppStreamManager.getOpenedAppInfos();
        for (AppTaskInfo item : streamingApps) {
            if (item.packageName.equalsIgnoreCase(mPackageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleStartConnectUI(BaseViewHolder holder) {
        super.handleStartConnectUI(holder);
    }

    @Override
    public void handleConnectedUI(BaseViewHolder holder) {
        super.handleConnectedUI(holder);
    }

    /**
     * The error is logged first. The UI change runs on the main executor, and a failure to post is
     * logged instead.
     */
    @Override
    public void handleFailConnectUI(BaseViewHolder holder, String tip, int fail) {
        StringBuilder builder = new StringBuilder("handleFailConnectUI: deviceId: ");
        LogFormatter3.appendStrings(builder, holder.deviceId, ", fail reason: ", tip, ", error code: ");
        DebugLog.appendAndLog(builder, fail, TAG);
        try {
            mContext.getMainExecutor().execute(() -> applyFailUI(holder, fail));
        } catch (Exception e) {
            ToolHelper.logErrorWithBuilder(e, new StringBuilder("handleFailConnectUI error catch: "), TAG);
        }
    }

    /**
     * Posted to the service's local handler. If mContext is not a MyWidgetsService, the cast
     * exception is logged and the row keeps its current UI.
     */
    @Override
    public void handleStopConnectUI(BaseViewHolder holder, boolean byRemote) {
        ToolHelper.logDebugAppend(new StringBuilder("handleStopConnectUI: current device: "), holder.deviceId, TAG);
        try {
            ((MyWidgetsService) mContext).getHandlerLocal().post(() -> applyStopUI(holder));
        } catch (Exception e) {
            ToolHelper.logErrorWithBuilder(e, new StringBuilder("onStop rdp: "), TAG);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (mAppStreamCallback != null) {
            // The callback is removed while holding the manager's lock. After this, stream changes no
            // longer refresh this adapter.
            synchronized (mAppStreamManager.lock) {
                mAppStreamManager.listeners.remove(mAppStreamCallback);
            }
        }
    }
}
