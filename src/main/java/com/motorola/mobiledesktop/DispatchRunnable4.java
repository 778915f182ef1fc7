/*
 * Runs one of many unrelated UI and service actions against a single target object, chosen by the
 * kind fixed at construction; run casts the target to the type that kind expects. Most kinds
 * update a view, adapter, fragment or activity and return at once. Kind 4 never returns: it loops
 * forever consuming refresh requests, so whatever runs it gives up that thread for good. A target
 * of the wrong type for its kind fails with a ClassCastException. Kinds with no case of their own
 * fall through to the default, which deletes the selected device.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.DateSelector;
import com.lenovo.hec.vault.window.main.BaseWindow;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import com.motorola.mobiledesktop.XiaoTianCards.BaseListAdapter;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.mobiledesktop.scan.BaseBarcodeConnectingActivity;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamListInfoTemp;
import com.motorola.readyfor.ai.view.AIOperateFilesView;
import com.motorola.readyfor.audioSetting.AudioSettingFragment;
import com.motorola.readyfor.dashboard.DeviceEduFragment;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.tile.BaseFileUnionTile;
import com.motorola.readyforassist.service.RfaListServiceHelper;
import com.motorola.smartconnect.connectivity.CloudBrokerPowerSavingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import androidx.viewbinding.ViewBindings;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch in run. 13, 16, 19 to 21, 23, 25 and any value above 28 have no case and
     * take the default branch.
     */
    public final int kind;
    /**
     * Held as Object; each case casts it to its own type, and the default case expects a
     * DialogButtonListener whose target is a DeviceSettingsFragment.
     */
    public final Object target;

    public DispatchRunnable4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Hides the view entirely, so it takes no layout space.
            case 0:
                ((AIOperateFilesView) this.target).setVisibility(View.GONE);
                return;
            case 1: {
                AccountPairedDeviceAdapter adapter = (AccountPairedDeviceAdapter) this.target;
                // The items are rebuilt before the notify call, so the adapter reports the fresh
                // list rather than the old one.
                adapter.buildItems();
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                AddDevicesActivity activity = (AddDevicesActivity) this.target;
                // No popup is built for an activity that is finishing or destroyed, because its
                // window can no longer host one.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    View view = activity.getLayoutInflater().inflate(R.layout.popupwindow_sign_in_account, null, false);
                    // id is reassigned before each lookup. If a child is missing, the exception
                    // below names the lookup that failed: closeIv, then descTv, then triangleIv.
                    int id = R.id.closeIv;
                    ImageView closeIv = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (closeIv != null) {
                        id = R.id.descTv;
                        TextView descTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (descTv != null) {
                            id = R.id.triangleIv;
                            // triangleIv is only checked for presence; the binding keeps just the
                            // root, the close icon and the description.
                            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                activity.signTipBinding = new SignInPopupBinding((RelativeLayout) view, closeIv, descTv);
                                // Signed-in users get one tip; signed-out users get a
                                // device-specific variant on FCNT devices and the general one
                                // elsewhere.
                                if (activity.loggedIn) {
                                    descTv.setText(R.string.sign_tips_tv);
                                } else if (Utils.isFcntDevice()) {
                                    activity.signTipBinding.descTv.setText(R.string.fcnt_unsign_tips_tv);
                                } else {
                                    activity.signTipBinding.descTv.setText(R.string.unsign_tips_tv);
                                }
                                (activity.popupWindow = new PopupWindow(activity.signTipBinding.root)).setWidth(-2);
                                activity.popupWindow.setHeight(-2);
                                activity.popupWindow.setOutsideTouchable(false);
                                activity.popupWindow.setFocusable(false);
                                activity.popupWindow.setBackgroundDrawable(new ColorDrawable());
                                // The close icon dismisses the popup and drops it, as onDestroy does.
                                activity.signTipBinding.closeIv.setOnClickListener(v -> {
                                    if (activity.popupWindow != null) {
                                        activity.popupWindow.dismiss();
                                        activity.popupWindow = null;
                                    }
                                });
                                // The popup's y offset is the bottom edge of the avatar's visible
                                // rectangle. The x offset depends on layout direction. For a
                                // right-to-left locale it is the avatar's left edge. Otherwise it
                                // is the gap between the avatar's right edge and the root view's
                                // width: with root width 1080 and rect.right 1000, the offset is
                                // 80.
                                View anchor = activity.avatarView;
                                int[] location = new int[2];
                                int width = anchor.getRootView().getWidth();
                                Rect rect = new Rect();
                                anchor.getGlobalVisibleRect(rect);
                                int bottom = rect.bottom;
                                // getLayoutDirectionFromLocale returns 1
                                // (View.LAYOUT_DIRECTION_RTL) for right-to-left locales.
                                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                                    location[0] = rect.left;
                                } else {
                                    location[0] = width - rect.right;
                                }
                                location[1] = bottom;
                                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                                    // 8388659 is Gravity.TOP | Gravity.START; the END variant,
                                    // 8388661, is used below for left-to-right locales.
                                    activity.popupWindow.showAtLocation(activity.avatarView, 8388659, location[0], location[1]);
                                    return;
                                }
                                activity.popupWindow.showAtLocation(activity.avatarView, 8388661, location[0], location[1]);
                                return;
                            }
                        }
                    }
                    // Reached only when one of the required children was not found.
                    String resourceName = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return;
            }
            case 3: {
                // The target's second field supplies the Context used to locate the icon cache
                // directory.
                String cachePath = CommonUtils.getAppStreamIconPath((Context) ((RfaListServiceHelper) this.target).second, "");
                File file = new File(cachePath);
                // A missing directory is a no-op. A failed recursive delete is only logged, so the
                // files left behind stay until the next attempt.
                if (file.exists() && !CommonUtils.deleteDirContentRecursive(file)) {
                    AssistLog.logVerbose("RFAListServiceHelper", "delete all cache failed");
                }
                return;
            }
            case 4: {
                AppStreamListServiceHelper appStreamListServiceHelper = (AppStreamListServiceHelper) this.target;
                // This outer loop never ends. An exception from one round is logged and the
                // consumer goes back to take(), so this case blocks its thread for good.
                while (true) {
                    try {
                        // Requests arriving within one second of each other are coalesced into one call.
                        taskLoop:
                        while (true) {
                            // take() blocks until the queue hands out a task.
                            DelayedStartTask delayedStartTask = (DelayedStartTask) appStreamListServiceHelper.refreshQueue.take();
                            LogUtil.debug("AppStreamListServiceHelper", "initAppStreamListDelayQueue() receive task");
                            // A task already marked delivered skips the merging and triggers the
                            // real call. An unmarked task first looks for queued tasks starting no
                            // more than 1000 ms after it; earlier ones count too, since their
                            // difference is negative.
                            if (!delayedStartTask.delivered) {
                                ArrayList<DelayedStartTask> nearbyTasks = new ArrayList<>();
                                for (DelayedStartTask queuedTask : new ArrayList<DelayedStartTask>(appStreamListServiceHelper.refreshQueue)) {
                                    if (queuedTask.mStartTime - delayedStartTask.mStartTime <= 1000L) {
                                        nearbyTasks.add(queuedTask);
                                    }
                                }
                                // Trace with tasks at 0, 400 and 900 ms. Taking 0 finds 400 and
                                // 900, marks 900 delivered and skips. Taking 400 sees 900 already
                                // marked and skips. Taking 900 finds it delivered and makes the
                                // one real call. A task with no neighbours calls at once.
                                if (!nearbyTasks.isEmpty()) {
                                    for (DelayedStartTask nearbyTask : nearbyTasks) {
                                        if (nearbyTask.delivered) {
                                            LogUtil.debug("AppStreamListServiceHelper", "initAppStreamListDelayQueue() one task will be call in 1s, so ignore this times");
                                            continue taskLoop;
                                        }
                                    }
                                    // The task marked is the last one in the snapshot's iteration
                                    // order; that task will make the real call when it is taken.
                                    nearbyTasks.get(nearbyTasks.size() - 1).delivered = true;
                                    LogUtil.debug("AppStreamListServiceHelper", "initAppStreamListDelayQueue() wait next time force call invite");
                                    continue;
                                }
                            }
                            LogUtil.info("AppStreamListServiceHelper", "initAppStreamListDelayQueue() real call");
                            // The flag is set before any client task is queued.
                            appStreamListServiceHelper.needRefresh = true;
                            // The device list is copied first, so changes made during the loop do
                            // not affect it. Only devices flagged wsFound, and whose remote client
                            // can be resolved, get a ClientTask of kind 1 on executor5.
                            for (PairedDeviceConnectStateModel pairedDevice : new ArrayList<PairedDeviceConnectStateModel>(RemoteClientManager.getInstance().deviceList)) {
                                if (pairedDevice.wsFound) {
                                    RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(pairedDevice.deviceId);
                                    if (remoteClient != null) {
                                        appStreamListServiceHelper.executor5.execute(new ClientTask(appStreamListServiceHelper, remoteClient, 1));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.warnWithThrowable("AppStreamListServiceHelper", "initAppStreamListDelayQueue() Exception ", e);
                    }
                }
            }
            case 5: {
                AppStreamManager appStreamManager = (AppStreamManager) this.target;
                for (AppStreamInfo appStreamInfo : appStreamManager.appStreamInfos.values()) {
                    // Null entries and streams not on a tertiary-mode display are skipped; each
                    // remaining stream's app is reported to its client again, as
                    // onDisplayTaskFocusChanged does for those displays.
                    if (appStreamInfo != null && appStreamManager.virtualDisplayManager.isTertiaryMode(appStreamInfo.displayId)) {
                        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(appStreamManager.context);
                        int displayId = appStreamInfo.displayId;
                        String packageName = appStreamInfo.packageName;
                        appStreamHelper.sendFocusChanged(displayId, appStreamInfo.userId, packageName);
                    }
                }
                return;
            }
            case 6: {
                PackageListViewModel packageListViewModel = (PackageListViewModel) this.target;
                AppStreamListServiceHelper listServiceHelper = AppStreamListServiceHelper.getInstance(MobileDesktopApplication.appContext);
                // The cached list info is loaded from storage only the first time it is found
                // null; later runs reuse the in-memory copy.
                if (listServiceHelper.appStreamListInfo == null) {
                    LogUtil.debug("AppStreamListServiceHelper", "getLastAppStreamListInfoByDeviceId() mAppStreamListInfos == null");
                    listServiceHelper.appStreamListInfo = AppStreamListServiceHelper.loadAppStreamListInfo(listServiceHelper.context);
                }
                AppStreamListInfoTemp appStreamListInfos = listServiceHelper.appStreamListInfo;
                packageListViewModel.packageList.update(appStreamListInfos);
                return;
            }
            case 7:
                // Delegates the whole refresh to the fragment's static helper.
                AudioSettingFragment.onRefreshUI((AudioSettingFragment) this.target);
                return;
            case 8: {
                BaseBarcodeConnectingActivity activity = (BaseBarcodeConnectingActivity) this.target;
                // The connecting layout is swapped for the error layout. Its buttons are then
                // rebound: OK uses listener kind 7, cancel uses kind 6, and the cancel button is
                // made visible because the error layout may have hidden it.
                activity.connectingLayout.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.errorTextView.setText(R.string.miracast_hotspot_on);
                activity.errorOkButton.setText(R.string.miracast_turn_off);
                activity.errorOkButton.setOnClickListener(new ActivityClickListener2(activity, 7));
                activity.errorCancelButton.setVisibility(View.VISIBLE);
                activity.errorCancelButton.setText(R.string.dialog_cancel);
                activity.errorCancelButton.setOnClickListener(new ActivityClickListener2(activity, 6));
                return;
            }
            case 9:
                ((BaseDeviceAdvertise) this.target).startAdvertise();
                return;
            case 10:
                ((BaseFileUnionTile) this.target).refreshTile();
                return;
            case 11: {
                BleRequestQueue bleRequestQueue = (BleRequestQueue) this.target;
                int queueState = bleRequestQueue.state;
                GattRequest2 runningRequest = bleRequestQueue.mRunningRequest;
                // State 3 takes the next chunk from splitQueue; any other state takes it from
                // queue. poll returns null on an empty queue, and that null is passed on to
                // onData. mRunningRequest must be set before this runs.
                int requestState = runningRequest.state;
                bleRequestQueue.onData(queueState, requestState, (byte[]) (requestState == 3 ? runningRequest.splitQueue : runningRequest.queue).poll());
                return;
            }
            case 12:
                ((BaseListAdapter) this.target).notifyDataSetChanged();
                return;
            case 14:
                // The refresh is delegated to the fragment's static dispatcher.
                CaListFragment.dispatchRefreshIotInfo((CaListFragment) this.target);
                return;
            case 15:
                ((CaListClickListener) this.target).fragment.updateCloudCaInfo();
                return;
            case 17:
                P2PChannel.getInstance(((CloudBrokerPowerSavingHelper) this.target).appContext).checkPowerSaving();
                return;
            case 18:
                ((ChannelSendCallback) this.target).onResult(9, false);
                return;
            case 22: {
                WifiDirectStorageManager binding = ((DashboardTileItemView) this.target).binding;
                // bgLayout and the imgLayout binding's root, as DashboardTileItemView.initView
                // stores them.
                ViewGroup container = (ConstraintLayout) binding.mountPointsByVolume;
                ConstraintLayout iconLayout = (ConstraintLayout) ((BleScanController) binding.externalStoragePath).locationManager;
                // The icon shrinks only when it is taller than its container, becoming a square
                // the height of the container: an icon 120 high in a container 96 high becomes 96
                // by 96. requestLayout applies the new size.
                if (iconLayout.getHeight() > container.getHeight()) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) iconLayout.getLayoutParams();
                    layoutParams.width = container.getHeight();
                    layoutParams.height = container.getHeight();
                    iconLayout.requestLayout();
                }
                return;
            }
            case 24: {
                DesktopModeLauncherActivity activity = (DesktopModeLauncherActivity) this.target;
                MainTabsBinding binding = activity.binding;
                // Brings the content container back to full scale and full opacity over 250 ms;
                // AnimatorListenerDispatcher kind 2 receives the animation's callbacks.
                binding.mainContent.container.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(250L).setListener(new AnimatorListenerDispatcher(activity, 2));
                return;
            }
            case 26:
                ((DeviceEduFragment) this.target).startPostponedEnterTransition();
                return;
            case 27:
                ((DeviceNavFragment) this.target).startPostponedEnterTransition();
                return;
            case 28:
                ((DeviceSettingsFragment) ((InstantSharingListenerAdapter) this.target).target).refreshNotificationSwitchState();
                return;
            default: {
                DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment) ((DialogButtonListener) this.target).target;
                LogUtil.debug("DeviceSettingsFragment", "delete:" + String.valueOf(deviceSettingsFragment.mCurrentSelectDevice));
                DeviceViewModel viewModel = deviceSettingsFragment.mVM;
                PairedDeviceConnectStateModel currentDevice = deviceSettingsFragment.mCurrentSelectDevice;
                // Removes the device currently selected in the fragment through the view model's
                // repository. The log line above records which device is being removed.
                viewModel.repository.removeDevice(currentDevice);
                return;
            }
        }
    }
}
