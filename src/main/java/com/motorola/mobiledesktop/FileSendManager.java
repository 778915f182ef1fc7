/*
 * Singleton that tracks phone file transfers in both directions, driven mostly by EventBus events
 * delivered on the main thread. An incoming mission arrives as a ReceiveFileEvent whose JSON is
 * parsed into receiveMission, with its sender, file names and count stored by task id. It then
 * shows a confirm activity or a heads-up notification, and ReceiverProgressEvent moves it to
 * progress, completion or failure through reportMissionState. Outgoing sends live in senderClients
 * keyed by request id, and progress, refusal, BLE and cancel paths update or remove those records.
 * Those paths also show or cancel notifications and record the outcome through updateTaskState.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.motorola.cn.shareunion.findble.data.BleDevice;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.utils.JsonHelper;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.mobiledesktop.service.beans.FileExUnionRemote2PhoneParamsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class FileSendManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile FileSendManager instance;
    /**
     * Sink for outgoing-send states, written only by updateTaskState; assigned in the constructor.
     */
    public DeviceStateCache transferListener;
    public final HashMap<String, List<String>> receiveFileNames = new HashMap<>();
    public final HashMap<String, String> senderNames = new HashMap<>();
    /**
     * Set by WSGOInitFinishEvent; while false, isGoCanBeClose returns true without looking at
     * active sends.
     */
    public boolean groupInitialized = false;
    /**
     * Main-looper handler; a what-1 message whose object is a send key acts as a pending timeout,
     * removed when progress arrives or the send is cancelled.
     */
    public ScanHandler handler;
    /**
     * Active outgoing sends keyed by request id; a key being present is what the progress, refuse,
     * BLE and stop paths use to decide a send is still live.
     */
    public final HashMap<String, ClientRecord> senderClients = new HashMap<>();
    /**
     * Declared file count of each incoming mission by task id, taken from the mission rather than
     * from its files list.
     */
    public final HashMap<String, Integer> fileCounts = new HashMap<>();
    /**
     * Cleared whenever the current incoming mission is cancelled, fails or completes.
     */
    public boolean receiving = false;
    public Context context;
    /**
     * Last state passed to updateTaskState other than 1; WSrefuseEvent reads 5 here as a finished
     * send.
     */
    public int state = 0;
    /**
     * The one incoming mission being tracked, or null when none; a new ReceiveFileEvent replaces
     * it.
     */
    public ShareFiles receiveMission;
    public Intent intent;
    /**
     * Receives incoming-mission states through reportMissionState.
     */
    public Pc2PhoneFileStateCache transferManager;

    /**
     * With the feature disabled the input list itself is returned unchanged. Otherwise entries
     * sharing a device id collapse to one, where a non-alliance entry replaces an alliance one and
     * the first seen wins otherwise. Example: [A alliance, A plain, B] keeps A plain and B; with
     * isStrong true and BLE connected the result is [A plain, B], else any id that has an alliance
     * entry is dropped, leaving [B].
     */
    public static List<DeviceBean> removeDuplicateDevices(ArrayList<DeviceBean> list, boolean isStrong) {
        if (!DeviceFeatures.isFeatureEnabled()) {
            return list;
        }
        List<DeviceBean> deviceBeenList = new ArrayList<>();
        HashMap<String, DeviceBean> hashMap = new HashMap<>();
        Iterator<DeviceBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            DeviceBean bean = iterator.next();
            if (!hashMap.containsKey(bean.getDeviceId())) {
                hashMap.put(bean.getDeviceId(), bean);
            } else {
                // Prefer the entry that is not a file exchange alliance device
                DeviceBean deviceBean = hashMap.get(bean.getDeviceId());
                // Only an alliance entry is ever replaced, so two plain entries or two alliance
                // entries keep the first one seen.
                if (deviceBean.isFileExAlliance() && !bean.isFileExAlliance()) {
                    hashMap.remove(deviceBean.getDeviceId());
                    hashMap.put(bean.getDeviceId(), bean);
                }
            }
        }
        // Unless this is a strong request with the BLE service connected, every id that has at
        // least one alliance entry in the list is removed, even when the kept entry is the plain
        // one.
        if (!isStrong || !MotoDiscoveryManager.getInstance(MobileDesktopApplication.instance).isBleServiceConnected()) {
            Iterator<DeviceBean> it = list.iterator();
            while (it.hasNext()) {
                DeviceBean bean2 = it.next();
                if (hashMap.containsKey(bean2.getDeviceId()) && bean2.isFileExAlliance()) {
                    TraceLog.info("mj3", "remove phone device:" + bean2.getDeviceId());
                    hashMap.remove(bean2.getDeviceId());
                }
            }
        }
        // Keep the original order of the input list
        for (DeviceBean bean3 : list) {
            DeviceBean deviceBean2 = hashMap.get(bean3.getDeviceId());
            if (deviceBean2 != null) {
                deviceBeenList.add(deviceBean2);
                // Removing the id after adding it means each device appears once, at the position
                // of its first occurrence in the input.
                hashMap.remove(bean3.getDeviceId());
            }
        }
        return deviceBeenList;
    }

    /**
     * When the feature is disabled the constructor returns at once, so context, handler,
     * transferListener and transferManager stay null.
     */
    public FileSendManager(Context context) {
        if (!DeviceFeatures.isFeatureEnabled()) {
            return;
        }
        // The application context is kept so this long-lived singleton holds no reference to a
        // shorter-lived activity context.
        this.context = context.getApplicationContext();
        this.handler = new ScanHandler(this, Looper.getMainLooper(), 12);
        this.transferListener = SharedDefaults.DEFAULTS;
        this.transferManager = Pc2PhoneFileStateCacheHolder.INSTANCE;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static FileSendManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileSendManager.class) {
                if (instance == null) {
                    instance = new FileSendManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * No-op when the feature is off, no mission is tracked or the task id is empty; otherwise it
     * posts a NameCleanEvent, reports state 6 with zero bytes and drops the mission.
     */
    public final void cancelReceiveFiles() {
        if (!DeviceFeatures.isFeatureEnabled()) {
            return;
        }
        if (this.receiveMission == null) {
            TraceLog.warn("mj3", " mReceiveMission is null");
            return;
        }
        String taskId = this.receiveMission.taskId;
        if (TextUtils.isEmpty(taskId)) {
            TraceLog.warn("mj3", " cancelReceiveFiles taskId is null");
            return;
        }
        TraceLog.info("mj3", " cancelReceiveFiles taskId:" + taskId);
        EventBus.getDefault().post(new NameCleanEvent(taskId));
        this.receiving = false;
        reportMissionState(taskId, 6, 0L, 0L);
        // Clearing the mission after reporting means later ReceiverProgressEvents for this task no
        // longer match at the check on the receive path.
        this.receiveMission = null;
    }

    /**
     * A null or unknown task id gives 0 rather than throwing on unboxing.
     */
    public final int getFileCount(String taskId) {
        if (taskId == null) {
            return 0;
        }
        Integer num = this.fileCounts.get(taskId);
        if (num != null) {
            return num;
        }
        return 0;
    }

    public final List<String> getReceiveFileNames(String requestId) {
        // The stored list itself is returned, so changing it changes the map entry; a fresh empty
        // list is returned when nothing is stored, so the result is never null.
        return this.receiveFileNames.get(requestId) == null ? new ArrayList<>() : this.receiveFileNames.get(requestId);
    }

    /**
     * Returns the number of active sends, but only the first map entry is inspected. If that entry
     * has transferred bytes (lastSeen > 0) and CfbParameters has no pending tasks, it is treated
     * as finished. It is then removed, a what-2 message carrying its key is queued 500 ms later,
     * and 0 is returned whatever other entries remain.
     */
    public final int getSenderCount() {
        if (!DeviceFeatures.isFeatureEnabled()) {
            return 0;
        }
        // Size is read before the possible removal below, so the non-finished path reports the
        // full count.
        int size = this.senderClients.size();
        Iterator<Map.Entry<String, ClientRecord>> it = this.senderClients.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry<String, ClientRecord> next = it.next();
            if (next.getValue().lastSeen > 0L && ((HashMap) CfbParameters.getInstance().pendingTasks).size() <= 0) {
                TraceLog.debug("mj3", "File send finish already.");
                this.senderClients.remove(next.getKey());
                this.handler.sendMessageDelayed(this.handler.obtainMessage(2, next.getKey()), 500L);
                return 0;
            }
        }
        return size;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReceiveFileEvent event) {
        // event.name2 carries the mission JSON; parsing it here replaces any previously tracked
        // incoming mission.
        this.receiveMission = (ShareFiles) JsonHelper.fromJson(event.name2, ShareFiles.class);
        // Broadcast is limited to receivers holding the app's internal permission.
        this.context.sendBroadcast(new Intent("com.motorola.mobiledesktop.action_file_transfer_confirm_finish"), "com.motorola.mobiledesktop.permission.INTERNAL");
        TraceLog.LOGGER.debug("mj3", " ReceiveFileEvent:" + this.receiveMission.getSenderName() + " fileName:" + event.fileName + " taskId:" + this.receiveMission.taskId);
        String taskId2 = this.receiveMission.taskId;
        this.senderNames.put(taskId2, this.receiveMission.senderName);
        List<String> fileNames = new ArrayList<>();
        TraceLog.info("mj3", " mReceiveMission.files:" + this.receiveMission.files);
        // A null files list leaves the stored name list empty, while fileCounts still takes the
        // mission's own fileCount.
        if (this.receiveMission.files != null) {
            for (int i = 0; i < this.receiveMission.files.size(); i++) {
                fileNames.add(this.receiveMission.files.get(i).name);
            }
        }
        this.receiveFileNames.put(taskId2, fileNames);
        this.fileCounts.put(taskId2, this.receiveMission.fileCount);
        // Without overlay permission in the background, a heads-up notification is shown instead of the activity
        if (!FeatureFlags.OVERLAY_ENABLED || MobileDesktopApplication.instance.hasActivities()
                || ((AppOpsManager) this.context.getSystemService("appops")).unsafeCheckOpNoThrow(
                        "android:system_alert_window", android.os.Process.myUid(), this.context.getPackageName()) == 0) {
            // The confirm activity is used when the overlay flag is off, the app has live
            // activities, or the app-ops check returns 0 (MODE_ALLOWED) for drawing over other
            // apps.
            EventBus.getDefault().post(new ReceiveConfirmEvent());
            Intent confirmExitActivity = new Intent(this.context, FileConnectionConfirmActivity.class);
            confirmExitActivity.putExtra("extra_device_name", event.name);
            confirmExitActivity.putExtra("extra_share_union_mission", event.name2);
            confirmExitActivity.putExtra("extra_task_id", taskId2);
            // NEW_TASK is needed to start an activity from a non-activity context; MULTIPLE_TASK
            // lets another confirm screen open in its own task.
            confirmExitActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            confirmExitActivity.setPackage(this.context.getPackageName());
            // The activity is started on the display id reported by Utils rather than the default
            // one.
            MotoDesktopCoreManager.getInstance(this.context).launchActivityWithDisplayId(confirmExitActivity, Utils.getCurrentDisplayIdOnPhone2());
        } else {
            FileTransferNotificationManager.getInstance(this.context).showReceiveFileTransferNormalHun(event.name, taskId2, false, event.name2);
        }
        new FileExUnionRemote2PhoneParamsData(event.name, event.name2, taskId2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WSGOInitFinishEvent event) {
        TraceLog.info("mj3", "GroupInitFinishEvent:" + event.initFinish);
        this.groupInitialized = event.initFinish;
    }

    /**
     * Receive events apply only to the tracked mission, matched case-insensitively by task id.
     * Send events apply only to tracked request ids. Negative progress means failure, exactly 100
     * means completion, and anything else is an in-progress update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReceiverProgressEvent event) {
        if (event.isReceive) {
            if (this.receiveMission != null && this.receiveMission.taskId.equalsIgnoreCase(event.requestId)) {
                if (event.progress < 0) {
                    String str = FileTransferErrors.getErrorReason(event.errorReason, true);
                    TraceLog.warn("mj3", " handleReceiverProgressEvent errorReason:" + str + " code:" + event.errorReason);
                    // Error reason 2 additionally sends the confirm-finish broadcast before the
                    // mission is torn down.
                    if (event.errorReason == 2) {
                        this.context.sendBroadcast(new Intent("com.motorola.mobiledesktop.action_file_transfer_confirm_finish"), "com.motorola.mobiledesktop.permission.INTERNAL");
                    }
                    this.receiving = false;
                    String taskId = this.receiveMission.taskId;
                    // Reason 3 is reported as state 6; every other negative-progress reason is
                    // reported as state 4.
                    reportMissionState(taskId, event.errorReason != 3 ? 4 : 6, 0L, 0L);
                    this.receiveMission = null;
                    this.context.sendBroadcast(new Intent("com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity.ACTION_CANCEL_MISSION"), "com.motorola.mobiledesktop.permission.INTERNAL");
                    return;
                } else if (event.progress == 100) {
                    this.receiving = false;
                    reportMissionState(this.receiveMission.taskId, 5, 100L, 100L);
                    this.receiveMission = null;
                    return;
                } else {
                    // Mid-transfer updates report byte counts, not the percentage, as progress and
                    // total.
                    reportMissionState(this.receiveMission.taskId, 3, event.transferredBytes, event.totalBytes);
                    return;
                }
            }
            return;
        }
        if (this.senderClients.containsKey(event.requestId)) {
            CfbParameters param = CfbParameters.getInstance();
            if (event.progress < 0) {
                String str2 = FileTransferErrors.getErrorReason(event.errorReason, false);
                TraceLog.warn("mj3", " handleSenderProgressEvent errorReason:" + str2 + " code:" + event.errorReason);
                // Reasons 1 and 2 are passed as a user cancel, so no failure notification is shown
                // and state 6 is recorded; any other reason records 4 with a failure notification.
                cancelSendFile(event.requestId, event.errorReason == 2 || event.errorReason == 1);
            } else if (event.progress == 100) {
                TraceLog.info("mj3", "send file complete");
                // The record is removed first, so this request counts as finished for every later
                // check.
                ClientRecord clientRecord = this.senderClients.remove(event.requestId);
                String firstFileName = "";
                // A single-file send titles its notification with that file's name; multi-file
                // sends use the generic title.
                if (param.shareFiles.fileCount == 1) {
                    firstFileName = param.shareFiles.name;
                }
                FileTransferNotificationManager notificationHelper = FileTransferNotificationManager.getInstance(this.context);
                String deviceName = clientRecord.client.getDeviceName();
                String deviceId = clientRecord.client.getDeviceId();
                // Same id formula (hash + 111) as cancelSendFile and the refuse handler, so all
                // three address the same progress notification for a request.
                int notificationId = event.requestId.hashCode() + 111;
                LogUtil.debugConcat("showPhone2RemoteFileTransferProgress requestId:", notificationId, event.requestId, " notificationId ", "FileTransferNotificationManager");
                // Transfer is complete, so the progress notification is removed
                double total = 100L;
                // With total set to 100 this is 100.0 * 100 / 100 = 100.
                int percent = (int) (100.0 * total / total);
                NotificationManager manager = notificationHelper.notificationManager;
                if (percent < 100) {
                    Context appContext = notificationHelper.appContext;
                    RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.view_phone_pc_file_transfer_progress);
                    views.setTextViewText(R.id.title_tv,
                            String.format(appContext.getResources().getString(R.string.file_exchange_notification_sending), deviceName));
                    views.setProgressBar(R.id.progress_bar, 100, percent, false);
                    PendingIntent cancelIntent = PendingIntent.getBroadcast(appContext, notificationId,
                            new Intent("com.motorola.mobiledesktop.action_file_transfer_shareunion_sender_cancel")
                                    .setPackage(appContext.getPackageName())
                                    .putExtra("extra_request_file_transfer_request_id", event.requestId)
                                    .putExtra("extra_request_file_transfer_device_id", deviceId),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    views.setOnClickPendingIntent(R.id.cancel_tv, cancelIntent);
                    views.setViewVisibility(R.id.progress_ll, View.VISIBLE);
                    views.setViewVisibility(R.id.cancel_tv, View.VISIBLE);
                    views.setProgressBar(R.id.progress_bar, 100, percent, false);
                    NotificationBuilder builder = new NotificationBuilder(appContext, notificationHelper.channelId);
                    builder.notification.icon = R.drawable.ic_ready_for_icon_single_color;
                    builder.contentView = views;
                    builder.bigContentView = views;
                    builder.contentTitle = NotificationBuilder.limitLength(TextUtils.isEmpty(firstFileName)
                            ? appContext.getString(R.string.file_exchange_phone2pc_title_notification_multi)
                            : String.format(appContext.getResources().getString(R.string.file_exchange_phone2pc_title_notification), firstFileName));
                    builder.contentText = NotificationBuilder.limitLength(
                            String.format(appContext.getResources().getString(R.string.file_exchange_notification_sending), deviceName));
                    builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
                    builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    builder.priority = Notification.PRIORITY_MAX;
                    builder.visibility = Notification.VISIBILITY_PUBLIC;
                    manager.notify(notificationId, builder.build2());
                } else {
                    manager.cancel(notificationId);
                }
                // Completion is recorded as state 5 with 100 of 100.
                updateTaskState(clientRecord.client, event.requestId, 5, 100L, 100L);
            } else {
                // lastSeen keeps the latest transferred byte count; getSenderCount treats a
                // positive value as a send that has started.
                this.senderClients.get(event.requestId).lastSeen = event.transferredBytes;
                updateTaskState(this.senderClients.get(event.requestId).client, event.requestId, 3, event.transferredBytes, event.totalBytes);
            }
        } else if (event.progress < 0) {
            // A failure for a request id not in senderClients still posts a SerializableValue with
            // that id.
            EventBus.getDefault().post(new SerializableValue(event.requestId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WSrefuseEvent event) {
        TraceLog.debug("mj3", " WSrefuseEvent mSenderClients:" + this.senderClients.size() + ", event " + event);
        // Once a send has been recorded as complete (state 5), refusals are ignored so the
        // completed state is not overwritten with a failure.
        if (this.state == 5) {
            TraceLog.debug("mj3", "send complete, ignore WSrefuseEvent.");
            return;
        }
        Iterator<Map.Entry<String, ClientRecord>> it = this.senderClients.entrySet().iterator();
        while (it.hasNext()) {
            DeviceFeatures.isFeatureEnabled();
            Map.Entry<String, ClientRecord> next = it.next();
            String key = next.getKey();
            // Each active send is handled in turn: a SerializableName with its key is posted, its
            // progress notification cancelled and state 4 recorded.
            EventBus.getDefault().post(new SerializableName(key));
            ClientRecord value = next.getValue();
            // Removing through the iterator keeps the loop valid; removing from the map directly
            // here would make the next it.next() throw ConcurrentModificationException.
            it.remove();
            FileTransferNotificationManager notificationHelper = FileTransferNotificationManager.getInstance(this.context);
            int notificationId = key.hashCode() + 111;
            LogUtil.debug(notificationId, "cancelPhone2RemotePhoneFileTransfer notificationId ", "FileTransferNotificationManager");
            notificationHelper.notificationManager.cancel(notificationId);
            updateTaskState(value.client, key, 4, 0L, 0L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoBleConnectFailEvent event) {
        TraceLog.info("mj3", "FindBleConnectFailEvent:");
        // Passing true makes handleBleEvent post a SerializableValue before cancelling the
        // matching send; the disconnect handler below passes false.
        handleBleEvent(event.device, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoBleDisconnectEvent event) {
        TraceLog.info("mj3", "FindBleDisConnectEvent:");
        handleBleEvent(event.device, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameCleanEvent event) {
        // Only logged; no state changes here.
        TraceLog.info("mj3", "FindBleCleanUpEvent:" + event.clean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenSettingsEvent event) {
        TraceLog.LOGGER.debug("mj3", "OpenSettingsEvent");
        // flag and flag2 are independent, so both the location prompt (id 118) and the Wi-Fi
        // prompt (id 117) can be shown from one event.
        if (event.flag) {
            FileTransferNotificationManager notificationHelper = FileTransferNotificationManager.getInstance(this.context);
            MotoDesktopLog.debug("FileTransferNotificationManager", "showOpenLocation notificationId:118");
            Context appContext = notificationHelper.appContext;
            RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.view_open_location);
            // Small and big layouts get the same accept action, which targets the system location
            // settings action.
            views.setOnClickPendingIntent(R.id.accept_tv,
                    notificationHelper.createActionIntent(118, "android.settings.LOCATION_SOURCE_SETTINGS", "com.motorola.cn.shareunion.openlocation"));
            RemoteViews bigViews = new RemoteViews(appContext.getPackageName(), R.layout.view_open_location_big);
            bigViews.setOnClickPendingIntent(R.id.accept_tv,
                    notificationHelper.createActionIntent(118, "android.settings.LOCATION_SOURCE_SETTINGS", "com.motorola.cn.shareunion.openlocation"));
            NotificationBuilder builder = new NotificationBuilder(appContext, notificationHelper.channelId);
            builder.notification.icon = R.drawable.ic_ready_for_icon_single_color;
            builder.contentView = views;
            builder.bigContentView = bigViews;
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.priority = Notification.PRIORITY_MAX;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
            // The prompt disappears on its own after 60000 ms (60 s), or when tapped because of
            // FLAG_AUTO_CANCEL.
            builder.timeoutAfter = 60000L;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            Notification notification = builder.build2();
            notificationHelper.notificationManager.notify(118, notification);
        }
        if (event.flag2) {
            FileTransferNotificationManager notificationHelper = FileTransferNotificationManager.getInstance(this.context);
            MotoDesktopLog.debug("FileTransferNotificationManager", "showOpeWifi notificationId:117");
            Context appContext = notificationHelper.appContext;
            RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.view_open_wifi);
            // Same structure as the location prompt, but with the Wi-Fi settings action and
            // notification id 117.
            views.setOnClickPendingIntent(R.id.accept_tv,
                    notificationHelper.createActionIntent(117, "android.settings.WIFI_SETTINGS", "com.motorola.cn.shareunion.openwifi"));
            RemoteViews bigViews = new RemoteViews(appContext.getPackageName(), R.layout.view_open_wifi_big);
            bigViews.setOnClickPendingIntent(R.id.accept_tv,
                    notificationHelper.createActionIntent(117, "android.settings.WIFI_SETTINGS", "com.motorola.cn.shareunion.openwifi"));
            NotificationBuilder builder = new NotificationBuilder(appContext, notificationHelper.channelId);
            builder.notification.icon = R.drawable.ic_ready_for_icon_single_color;
            builder.contentView = views;
            builder.bigContentView = bigViews;
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.priority = Notification.PRIORITY_MAX;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
            builder.timeoutAfter = 60000L;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            Notification notification = builder.build2();
            notificationHelper.notificationManager.notify(117, notification);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendFileProgressEvent event) {
        String taskId = event.taskId;
        TraceLog.info("mj3", "SendFileProgressEvent taskId:" + taskId);
        // A matching incoming mission is only logged; nothing else happens for it here.
        if (this.receiveMission != null && this.receiveMission.taskId.equals(taskId)) {
            TraceLog.info("mj3", "SendFileProgressEvent receive:" + this.receiveMission.taskId);
        }
        if (this.senderClients.containsKey(taskId)) {
            // The pending timeout message is matched by the record's deviceName value as the
            // message object, and removing it stops the timeout once progress arrives.
            if (this.handler.hasMessages(1, this.senderClients.get(taskId).deviceName)) {
                TraceLog.info("mj3", "SendFileProgressEvent removetimeout taskId:" + taskId);
                this.handler.removeMessages(1, this.senderClients.get(taskId).deviceName);
            }
            // First progress for a send is recorded as state 2 with zero bytes.
            updateTaskState(this.senderClients.get(taskId).client, taskId, 2, 0L, 0L);
        }
    }

    /**
     * Returns true when the group is not initialized or no send is active; in the no-send case it
     * also posts SerializableName(null). getSenderCount may remove a finished first entry as a
     * side effect of this check.
     */
    public final boolean isGoCanBeClose() {
        boolean z = this.groupInitialized;
        boolean isCanBeClosed = true;
        if (z) {
            if (getSenderCount() <= 0) {
                EventBus.getDefault().post(new SerializableName(null));
            } else {
                isCanBeClosed = false;
            }
        }
        TraceLog.info("mj3", "isGOCanBeClose : " + isCanBeClosed);
        return isCanBeClosed;
    }

    /**
     * Cancels the first active send whose client BLE address equals the device MAC, as a non-user
     * cancel, so a failure notification is shown; a null device does nothing.
     */
    public final void handleBleEvent(BleDevice device, boolean isBleError) {
        if (device == null) {
            return;
        }
        for (String requestId : this.senderClients.keySet()) {
            ClientRecord record = this.senderClients.get(requestId);
            if (record.client.getBleAddress().equals(device.getMac())) {
                TraceLog.warn("mj3", "gatt connected error:" + record.client.getDeviceName());
                String deviceId = record.deviceName;
                if (isBleError) {
                    EventBus.getDefault().post(new SerializableValue(deviceId));
                }
                // cancelSendFile removes from senderClients, so returning right away keeps the
                // keySet iteration from continuing over a modified map.
                cancelSendFile(deviceId, false);
                return;
            }
        }
    }

    /**
     * The name must be a key in senderClients, because the removed record's client is read when
     * building the failure notice and recording state.
     */
    public final void cancelSendFile(String name, boolean isCancelByUser) {
        if (this.handler.hasMessages(1, name)) {
            TraceLog.info("mj3", "remove timeout taskId:" + name);
            this.handler.removeMessages(1, name);
        }
        DeviceFeatures.isFeatureEnabled();
        ClientRecord record = this.senderClients.remove(name);
        FileTransferNotificationManager notificationHelper = FileTransferNotificationManager.getInstance(this.context);
        // Progress notification id uses the same hash + 111 formula as the send-complete and
        // refuse paths.
        int notificationId = name.hashCode() + 111;
        LogUtil.debug(notificationId, "cancelPhone2RemotePhoneFileTransfer notificationId ", "FileTransferNotificationManager");
        notificationHelper.notificationManager.cancel(notificationId);
        if (!isCancelByUser) {
            String fileName = "";
            if (CfbParameters.getInstance().shareFiles.fileCount == 1) {
                fileName = CfbParameters.getInstance().shareFiles.name;
            }
            FileTransferNotificationManager failNotificationHelper = FileTransferNotificationManager.getInstance(this.context);
            Object[] formatArgs = {record.client.getDeviceName()};
            // Failure notice uses hash + 115, an id distinct from the progress notification of the
            // same request.
            int failNotificationId = name.hashCode() + 115;
            MotoDesktopLog.debug("FileTransferNotificationManager", "showFileTransferFail notificationId:" + failNotificationId);
            Context appContext = failNotificationHelper.appContext;
            RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.view_file_transfer_fail);
            String failText = String.format(appContext.getResources().getString(R.string.file_exchange_send_fail), formatArgs);
            String title = TextUtils.isEmpty(fileName)
                    ? appContext.getString(R.string.file_exchange_phone2pc_title_notification_multi)
                    : String.format(appContext.getResources().getString(R.string.file_exchange_phone2pc_title_notification), fileName);
            views.setTextViewText(R.id.failTv, failText);
            NotificationBuilder builder = new NotificationBuilder(appContext, failNotificationHelper.channelId);
            builder.notification.icon = R.drawable.ic_ready_for_icon_single_color;
            builder.contentView = views;
            builder.bigContentView = views;
            builder.contentTitle = NotificationBuilder.limitLength(title);
            builder.contentText = NotificationBuilder.limitLength(failText);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.priority = Notification.PRIORITY_MAX;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
            Notification notification = builder.build2();
            failNotificationHelper.notificationManager.notify(failNotificationId, notification);
        }
        // User cancels are recorded as state 6 and other cancels as state 4.
        int receiveErrorReason = 6;
        if (!isCancelByUser) {
            receiveErrorReason = 4;
        }
        updateTaskState(record.client, name, receiveErrorReason, 0L, 0L);
    }

    /**
     * State codes: 2 and 3 save progress bytes, 5 saves completion, 4 saves failure and 6 saves
     * expiry. Any other code, including 1, saves nothing.
     */
    public final void updateTaskState(RemoteClient client, String requestId, int state, long progress, long totalBytes) {
        if (state != 1) {
            // State 1 never overwrites the last recorded state, so the refuse handler's check for
            // 5 is not reset by it.
            this.state = state;
        }
        if (state == 2 || state == 3) {
            this.transferListener.saveProgress(client.getDeviceId(), requestId, progress, totalBytes);
        } else if (state == 5) {
            this.transferListener.saveCompletedState(client.getDeviceId(), requestId);
        } else if (state == 4) {
            this.transferListener.saveFailedState(client.getDeviceId(), requestId);
        } else if (state == 6) {
            this.transferListener.saveExpiredState(client.getDeviceId(), requestId);
        }
    }

    public final void reportMissionState(String requestId, int state, long progress, long totalBytes) {
        // Every incoming-mission state change goes through this single call, with a callback built
        // from this manager.
        this.transferManager.saveCache2(requestId, state, progress, totalBytes, null, true, 0, new BleScanCallback(this, 5));
    }

    /**
     * Only acts when the feature is on and the request id is tracked. It posts a SerializableValue
     * and cancels as a user cancel, so no failure notice is shown and state 6 is recorded;
     * deviceId is only logged.
     */
    public final void stopSendFiles(String requestId, String deviceId) {
        if (DeviceFeatures.isFeatureEnabled()) {
            TraceLog.debug("mj3", "stopSendFiles requestId:" + requestId + " deviceId:" + deviceId);
            if (!TextUtils.isEmpty(requestId) && this.senderClients.containsKey(requestId)) {
                EventBus.getDefault().post(new SerializableValue(requestId));
                cancelSendFile(requestId, true);
            }
        }
    }
}
